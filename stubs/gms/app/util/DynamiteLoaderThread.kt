// Stand-in for Play services' dynamite loader thread (started by app/util/VelvaTroUtils.kt): a
// thread that only holds a class loader.
package app.util

class DynamiteLoaderThread(group: ThreadGroup?, name: String) : Thread(group, name)
