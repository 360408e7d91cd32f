// Stand-in for Play services' dynamite loader thread (started by app/util2/VelvaTroUtils.kt): a
// thread that only holds a class loader.
package app.util2

class DynamiteLoaderThread(group: ThreadGroup?, name: String) : Thread(group, name)
