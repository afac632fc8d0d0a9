/*
 * Reads an input stream line by line on a background daemon thread and hands each line to a
 * callback, so the caller returns at once.
 */
package com.borland.fastxd.sdk.remote;

import com.borland.util.DaemonizingThreadFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public class ProcessUtil
{
    /**
     * Not instantiable; the class only offers static helpers.
     */
    private ProcessUtil()
    {

    }

    public static void asyncReadInputStream(String readerName, InputStream inputStream)
    {
        // The stream is still read to its end, and each line is dropped.
        asyncReadInputStream(readerName, inputStream, line -> {
            // the lines are read and ignored
        });
    }

    public static void asyncReadInputStream(String readerName, InputStream inputStream, Consumer<String> onLineRead)
    {
        // Each call builds its own single-thread executor whose daemon thread is named after
        // readerName. Reading and onLineRead both run on that thread, and only onNext is
        // subscribed, so an IOException sent through onError goes to RxJava's global error
        // handler.
        Observable.create(new ObservableOnSubscribe<String>()
        {

            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception
            {
                // try-with-resources closes the reader, and the stream with it, at end of stream
                // or after an IOException.
                try (BufferedReader br = new BufferedReader(new InputStreamReader(inputStream)))
                {
                    String line;
                    while (((line = br.readLine()) != null))
                    {
                        emitter.onNext(line);
                    }

                    // readLine returns null only at end of stream, so completion comes after the
                    // last line.
                    emitter.onComplete();
                }
                catch (IOException e)
                {
                    emitter.onError(e);
                }
            }

        }).subscribeOn(Schedulers.from(
                        Executors.newSingleThreadExecutor(new DaemonizingThreadFactory(
                                "Process input stream reader for " + readerName))))

                .subscribe(onLineRead::accept);
    }
}
