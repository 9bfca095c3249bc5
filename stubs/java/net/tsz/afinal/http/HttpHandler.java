/*
 * Stand-in for the afinal library's HttpHandler (net.tsz.afinal.http), which no Maven repository
 * serves. FinalHttp.download hands one back; the app's callers call none of its members.
 */
package net.tsz.afinal.http;

public class HttpHandler<T> {
}
