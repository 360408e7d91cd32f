package com.draretra.jp_tokenizer

import com.atilika.kuromoji.ipadic.Tokenizer

/** Cuts Japanese text into words with Kuromoji (IPADIC dictionary). */
class JpTokenizer private constructor() {
    private val tokenizer by lazy { Tokenizer() }

    /** True when the text holds Hiragana, Katakana or Kanji. */
    fun isJapanese(text: String): Boolean = text.codePoints().anyMatch {
        when (Character.UnicodeScript.of(it)) {
            Character.UnicodeScript.HIRAGANA, Character.UnicodeScript.KATAKANA, Character.UnicodeScript.HAN -> true
            else -> false
        }
    }

    /**
     * Refines the pieces that a word iterator cut from [text]: each run of Japanese pieces is joined
     * and cut into words by Kuromoji; the other pieces come back as they are.
     */
    fun tokenizeWithPreTokenized(preTokenized: Array<JPToken>, text: String): List<JPToken> {
        val tokens = ArrayList<JPToken>()
        val run = StringBuilder()
        fun cutRun() {
            if (run.isEmpty()) return
            tokenizer.tokenize(run.toString()).mapTo(tokens) {
                JPToken(it.surface, it.reading, it.partOfSpeechLevel1, it.isUser)
            }
            run.setLength(0)
        }
        for (piece in preTokenized) {
            val surface = piece.surface ?: continue
            if (isJapanese(surface)) {
                run.append(surface)
            } else {
                cutRun()
                tokens.add(piece)
            }
        }
        cutRun()
        return tokens
    }

    companion object {
        private val shared by lazy { JpTokenizer() }

        @JvmStatic
        fun getInstance(): JpTokenizer = shared
    }
}
