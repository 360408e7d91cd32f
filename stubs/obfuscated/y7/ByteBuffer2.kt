// Stand-in for an R8-renamed name of the app: it is okio's Buffer.
package y7

typealias ByteBuffer2 = okio.Buffer
