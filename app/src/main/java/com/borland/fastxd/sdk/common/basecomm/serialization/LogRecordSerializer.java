/*
 * Sends a LogRecord as eleven nested values in a fixed order: message, logger name, level as an
 * int, timestamp, class, method, file, line number, thread name, throwable and parameters.
 * deserialize reads them back in the same order and rebuilds the record, so the two methods must
 * change together. Each field carries its own type code, so a null field goes through the
 * registry's null serializer.
 */
package com.borland.fastxd.sdk.common.basecomm.serialization;

import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import com.borland.fastxd.sdk.common.basecomm.types.LogRecord;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;

/**
 * Serializer for {@link LogRecord}
 */
public class LogRecordSerializer implements ISerializer {

    @Override
    public short getDataType() {
        return ProtocolDataTypes.DATA_TYPE_LOGRECORD;
    }

    @Override
    @SuppressWarnings({"unchecked"})
    public Class getSupportedClass() {
        return LogRecord.class;
    }

    @Override
    public void serialize(Object o, CommOutputStream cos) throws IOException {
        LogRecord lr = (LogRecord) o;

        cos.serialize(lr.getMessage());
        cos.serialize(lr.getLoggerName());
        // Only the level's int value is sent; the receiver maps it back to a Level with
        // getLevelFromInt.
        cos.serialize(lr.getLevel().intValue());
        cos.serialize(lr.getTimeStamp());
        cos.serialize(lr.getClassName());
        cos.serialize(lr.getMethodName());
        cos.serialize(lr.getFileName());
        cos.serialize(lr.getLineNumber());
        cos.serialize(lr.getThreadName());
        cos.serialize(lr.getThrowable());
        cos.serialize(lr.getParameters());
    }

    @Override
    public Object deserialize(CommInputStream cis) throws IOException {
        // attributes of new record
        String message = (String) cis.deserialize();
        // Each cast must match the type the sender wrote at that position; otherwise a
        // ClassCastException is thrown.
        String loggerName = (String) cis.deserialize();
        Level level = getLevelFromInt((Integer) cis.deserialize()); // convert from int to Level object
        long timestamp = (Long) cis.deserialize();
        String sourceClassName = (String) cis.deserialize();
        String sourceMethodName = (String) cis.deserialize();
        String fileName = (String) cis.deserialize();
        Integer lineNumber = (Integer) cis.deserialize();
        String threadName = (String) cis.deserialize();
        Throwable throwable = (Throwable) cis.deserialize();
        List<Object> paramList = (List<Object>) cis.deserialize();

        // create new LogRecord with deserialised attributes
        LogRecord lr = new LogRecord(level, message, loggerName, throwable, timestamp, threadName);

        lr.setClassName(sourceClassName);
        lr.setMethodName(sourceMethodName);
        lr.setFileName(fileName);
        // A null line number becomes 0.
        lr.setLineNumber((lineNumber != null ? lineNumber : 0));
        lr.setParameters(paramList);

        return lr;
    }

    /**
     * Lookup is by int value, so the order of this array does not matter.
     */
    private static final Level ALL_LEVELS[] = {Level.ALL, Level.CONFIG, Level.FINE, Level.FINER, Level.FINEST, Level.INFO, Level.OFF, Level.SEVERE, Level.WARNING};

    /**
     * Get the level corresponding to the specified level integer value.
     *
     * @param level The integer value of a <code>Level</code> object
     * @return The Level for the specified integer value or the level <code>Level.OFF</code> if not found
     */
    private Level getLevelFromInt(int level) {
        // Linear search over the standard levels: 800 yields Level.INFO, while a custom value such
        // as 850 matches none and falls back to Level.OFF.
        for (int i = 0; i < ALL_LEVELS.length; ++i) {
            if (level == ALL_LEVELS[i].intValue()) {
                return ALL_LEVELS[i];
            }
        }
        return Level.OFF;
    }
}
