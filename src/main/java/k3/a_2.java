/*
 * Abstract subclass of c_2 that adds two methods, b and c, which do nothing by default.
 */
package k3;

public abstract class a_2 extends c_2 {
  public void b() {}

  public void c() {}
}
