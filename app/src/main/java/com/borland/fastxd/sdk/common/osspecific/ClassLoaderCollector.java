package com.borland.fastxd.sdk.common.osspecific;

import com.borland.fastxd.sdk.common.syncexec.ExecMgr;
import com.borland.fastxd.sdk.common.syncexec.Job;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

/**
 * Sammelt alle in der ClassLoader-Hierarchie enthaltenen ClassLoader ein.
 */
public class ClassLoaderCollector
{
 /**
  * Shared empty arrays, so the reflective lookup and call below need no allocation per call.
  */
 private static Class[] NO_ARGUMENT_TYPES = new Class[0];
 private static Object[] NO_ARGUMENTS = new Object[0];

 /**
  * Only static helpers; no instances are made.
  */
 private ClassLoaderCollector()
 {
 }

 /**
  * Sammle alle ClassLoader ein, die in der Call-Stack-Hierachie auftauchen.
  */
 public static Set getAllClassLoaders()
 {
  // Der Set muss final sein, damit er in der inneren Klasse nutzbar ist.
  final Set classLoaders = new HashSet();
  // A fresh SecurityManager is only made, never installed, so the JVM's security state is
  // untouched when none is set.
  SecurityManager anySecurityManager = System.getSecurityManager();
  if (anySecurityManager == null) {
   // Wenn kein SecurityManager installiert ist, dann verwenden wir einfach einen eigenen.
   anySecurityManager = new SecurityManager();
  }
  // Der SecurityManager muss final sein, damit er in der inneren Klasse nutzbar ist.
  final SecurityManager securityManager = anySecurityManager;
  // The job runs in every switchable thread, so each thread adds its own context loader and
  // call-stack loaders to the shared set.
  Job job = new Job()
  {

   public void run() throws Throwable
   {
    // The context class loader may be null; the helper then adds nothing.
    ClassLoader initialClassLoader = Thread.currentThread().getContextClassLoader();
    addClassLoaderToSet(initialClassLoader, classLoaders);
    // Frage den SecurityManager nach der Klassen-Hierarchie im CallStack.
    Method methodGetClassContext = SecurityManager.class.getDeclaredMethod("getClassContext", NO_ARGUMENT_TYPES);
    // getClassContext is protected, so it is made accessible before being invoked on the manager
    // from outside a subclass.
    methodGetClassContext.setAccessible(true);
    Class[] classes = (Class[])methodGetClassContext.invoke(securityManager, NO_ARGUMENTS);
    for (int i = 0; i < classes.length; i++) {
     // Entries are checked for null before their loader is asked for.
     if (classes[i] != null) {
      // Classes from the bootstrap loader return null here and are skipped by the helper.
      addClassLoaderToSet(classes[i].getClassLoader(), classLoaders);
     }
    }
   }
  };

  // Blocks until the job has run in all switchable threads, so the set is complete when returned.
  ExecMgr.syncExecInAllSwitchableThreads(job);

  // The set holds no duplicates and no null; iteration order is not defined.
  return classLoaders;
 }

 /**
  * Speichert einen ClassLoader samt seiner Parent-ClassLoader im Set, bis zur Wurzel der Hierarchie
  * oder bis ein bereits enthaltener ClassLoader erreicht wird.
  *
  * @param classLoader    Der zu speichernde ClassLoader, darf null sein.
  * @param classLoaderSet Das Set, in dem die ClassLoader gesammelt werden.
  */
 private static void addClassLoaderToSet(ClassLoader classLoader, Set classLoaderSet)
 {
  while (classLoader != null) {
   // Locked because several threads may add at the same time and HashSet is not thread-safe.
   synchronized (classLoaderSet) {
    if (!classLoaderSet.add(classLoader)) {
     break;                 // Bereits enthalten, damit auch alle Parents: Abbruch
    }
   }
   // Walks up to the root; the root's parent is null and ends the loop.
   classLoader = classLoader.getParent();
  }
 }
}
