// Stand-in for Realm's generated model proxy interface (io.realm), as CachedApp implements it.
package io.realm;

public interface b {
    String a();
    void a(long param);
    void a(Boolean param);
    void a(Double param);
    void a(Integer param);
    void a(String param);
    String b();
    void b(Double param);
    void b(String param);
    String c();
    void c(String param);
    String d();
    void d(String param);
    String e();
    void e(String param);
    String f();
    void f(String param);
    Double g();
    void g(String param);
    Double h();
    long i();
    String j();
    Integer k();
    Boolean l();
}
