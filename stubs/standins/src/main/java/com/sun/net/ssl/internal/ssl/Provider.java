/*
 * Stand-in for JDK 8's legacy JSSE provider class com.sun.net.ssl.internal.ssl.Provider, which
 * Java 17 no longer has. It carries the name of the JDK's own JSSE provider, SunJSSE, which is
 * already installed on Java 17, so Security.addProvider(new Provider()) leaves the providers as
 * they are and the JDK's JSSE serves the https connections.
 */
package com.sun.net.ssl.internal.ssl;

/**
 * Registers no services, unlike JDK 8's class, which carries SunJSSE's JSSE services.
 */
public final class Provider extends java.security.Provider {
  public Provider() {
    super("SunJSSE", 1.8, "Stand-in for the legacy JSSE provider class; SunJSSE does the work");
  }
}
