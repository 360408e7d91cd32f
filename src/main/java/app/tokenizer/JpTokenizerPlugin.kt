/*
 * Serves a Flutter method channel that splits text into word pieces, either for a whole string or
 * sentence by sentence. tokenize finds token spans with BreakIterator alone, or, when JpTokenizer
 * reports the text as Japanese, it feeds the BreakIterator words to JpTokenizer as pre-tokens. The
 * spans are cached per input string in AppUtils.primaryStore and then stitched back together with
 * the text between them, so the joined pieces always equal the input. onMethodCall routes the two
 * channel methods to tokenize.
 */
package app.tokenizer

import android.graphics.Point
import android.util.LruCache
import app.util.AppUtils
import com.draretra.jp_tokenizer.JPToken
import com.draretra.jp_tokenizer.JpTokenizer
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.text.BreakIterator

class JpTokenizerPlugin: FlutterPlugin, MethodChannel.MethodCallHandler {
    /// The MethodChannel that will the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity
    private lateinit var channel : MethodChannel



    /**
     * Returns recognised tokens together with the gaps between them; empty input gives an empty
     * list.
     */
    private fun tokenize(input: String): ArrayList<String> {
        val tokenArray = ArrayList<String>()
        /// 一级缓存: 文本 -> TokenBoundaries
        /// 二级缓存: 记录用户词典中的token
        val cacheKey=input
        var offset =0
        var tokenBoundaries: TokenBoundaries? = null
         // Empty input skips both caches and leaves tokenBoundaries null, so it ends up in the
         // empty-list return below.
         if (input.isNotEmpty()) {
             if(AppUtils.primaryStore ==null){
                 AppUtils.primaryStore = LruCache(64)
             }
            // The whole input string is the key, so only identical text hits this 64-entry cache.
            val cacheResult= AppUtils.primaryStore?.get(cacheKey) as TokenBoundaries?
            if(cacheResult==null){
                    //本地没有使用Token请求
                    if(input.isEmpty()){
                        return tokenArray
                    }



                    val boundaries: TokenBoundaries?



            val breakIterator = BreakIterator.getWordInstance()
            breakIterator.setText(input)


          // This check picks the path: Japanese text is re-tokenized by JpTokenizer, while other
          // text keeps BreakIterator's word spans.
          val isJapanese = JpTokenizer.getInstance().isJapanese(input)
            var start:Int = breakIterator.first()

            if (isJapanese){
                // build pre-tokenized array
                if (AppUtils.secondaryStore==null){
                    //记录用户词典中的tokens
                    AppUtils.secondaryStore = LruCache(100);
                }

                // Every BreakIterator segment, including spaces and punctuation, becomes a JPToken
                // built from the word and null, null, false.
                val builder = ArrayList<JPToken>()
                var end = breakIterator.next()
                while (end != BreakIterator.DONE) {
                    val word =input.substring(start, end)

                        builder.add(JPToken(word, null, null, false))

                    start = end
                    end = breakIterator.next()
                }
                boundaries = TokenBoundaries()
                val preTokenized = builder.toTypedArray()
                if(preTokenized.isNotEmpty()){
                    // Positions are not taken from the returned tokens; they are recovered below
                    // by searching the input for each surface.
                    val  tokenizeResult=  JpTokenizer.getInstance().tokenizeWithPreTokenized(preTokenized,input)
                    // 从上一个token结束的位置继续查找
                    var searchFrom = 0
                    tokenizeResult.apply { forEach { token ->
                        val  surface=token.surface?:return@forEach
                                val userDictionary = token.isUserDictEntry

                        if (AppUtils.isPlainText(surface)) {
                            val index=input.indexOf(surface, searchFrom)
                            if(index!=-1){
                                // Advancing searchFrom maps repeated surfaces to successive
                                // occurrences, e.g. "ねこねこ" with two "ねこ" tokens gives Point(0,2),
                                // then Point(2,4).
                                searchFrom = surface.length+index
                                boundaries.positions [Point(index,searchFrom)] = surface
                                if (userDictionary && AppUtils.secondaryStore!=null){
                                    // User-dictionary surfaces are recorded under their hashCode;
                                    // this method never reads them back.
                                    AppUtils.secondaryStore?.put(surface.hashCode(),surface);
                                }

                            }
                        }
                    }

                    }
                }

            }else{

                boundaries = TokenBoundaries()
                var end = breakIterator.next()
                while (end != BreakIterator.DONE) {
                    val word =input.substring(start, end)
                    // Only spans that AppUtils.isPlainText accepts are stored; rejected text later
                    // reappears as gap pieces.
                    if(AppUtils.isPlainText(word)){
                        boundaries.positions [Point(start,end)] = word
                    }
                    start = end
                    end = breakIterator.next()
                }

            }


                // Both paths store their result, even an empty TokenBoundaries, so repeated text
                // skips tokenizing.
                AppUtils.primaryStore?.put(cacheKey,boundaries)

                tokenBoundaries = boundaries

            }else{
                tokenBoundaries = cacheResult
            }

    }
        //把TokenBoundaries转为tokenArray
        val words = tokenBoundaries?.positions?.values?.toTypedArray() ?: emptyArray<String>()
        // With no stored words, the whole input comes back as a single piece, or nothing at all if
        // the input is empty.
        if (words.isEmpty()) {
            if (input.isNotEmpty()) {
                tokenArray.add(input)
            }
            return tokenArray
        }
        val wordList = ArrayList<String>()
        for (word in words) {
            // Searching from offset matches words in order; a word not found after offset is
            // dropped, and its text falls into a later gap or the rest.
            val index = input.indexOf(word, offset)
            if (index == -1) {
                continue
            }
            // 两个token之间的文本也作为一项保留
            if (index > offset) {
                val gap = input.substring(offset, index)
                if (gap.isNotEmpty()) {
                    wordList.add(gap)
                }
            }
            wordList.add(word)
            offset = word.length + index
        }
        if (offset < input.length) {
            val rest = input.substring(offset)
            if (rest.isNotEmpty()) {
                wordList.add(rest)
            }
        }
         return wordList
       }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        // This channel name must match the one the Dart side uses.
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "com.draretra.dev/flutter_tokenizer")
        channel.setMethodCallHandler(this)




    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val  input=  call.arguments
        // Non-string arguments get a null reply instead of an error.
        if (input !is String) {
            result.success(null) // Send null response
            return
        }

        if (call.method == "wordBoundary") {





             result.success(tokenize(input));



        } else if(call.method=="wordBoundariesWithSentences"){
            //get text sentence array
            val mapBreakIterator = BreakIterator.getSentenceInstance()
            // Each sentence is tokenized on its own, so each sentence is its own cache key; the
            // reply is a list of one-entry maps from each sentence to its pieces.
            mapBreakIterator.setText(input)
            var textStartPosV = mapBreakIterator.first()
            var textEndPosV= mapBreakIterator.next()
            var textResVs=ArrayList<Map<String, ArrayList<String>>?>()
            while (textEndPosV != BreakIterator.DONE) {
                val textItem = input.substring(textStartPosV,textEndPosV)
                if(textItem.isNotEmpty()){
                    textResVs.add(mapOf(textItem to tokenize(textItem)))
                }

                textStartPosV = textEndPosV
                textEndPosV = mapBreakIterator.next()
            }

            result.success(textResVs)
        }else {
            // Any other method name is reported to Flutter as not implemented.
            result.notImplemented()
        }
    }



}
