/*
 * Deprecated helper that loads a class by name, creates an instance with its no-argument
 * constructor and returns it as a b_2. Every failure on this path is turned into a runtime
 * exception.
 */
package k3;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

@Deprecated
public final class d_2 {
  public static b_2 a(String metadata) {
    Object obj = null;
    Class<?> clazz;
    try {
      clazz = Class.forName(metadata);
    } catch (ClassNotFoundException e) {
      // An unknown class name is reported as IllegalArgumentException, with the original exception
      // attached as the cause.
      throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
    }

    try {
      // getDeclaredConstructor also finds non-public constructors, but newInstance throws
      // IllegalAccessException when the constructor is not accessible.
      Constructor<?> constructor = clazz.getDeclaredConstructor();
      obj = constructor.newInstance();
    } catch (InstantiationException e) {
      // Every reflective failure goes to b, which always throws, so execution never continues past
      // here with a null obj.
      b(clazz, e);
    } catch (IllegalAccessException e) {
      b(clazz, e);
    } catch (NoSuchMethodException e) {
      b(clazz, e);
    } catch (InvocationTargetException e) {
      b(clazz, e);
    }

    // An instance of any other type is rejected, and its string form is put in the message.
    if (!(obj instanceof b_2)) {
      throw new RuntimeException("Expected instanceof GlideModule, but found: " + obj);
    }
    return (b_2) obj;
  }

  public static void b(Class<?> clazz, ReflectiveOperationException e) {
    throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, e);
  }
}
