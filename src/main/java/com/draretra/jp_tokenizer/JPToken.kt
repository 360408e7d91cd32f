package com.draretra.jp_tokenizer

/** One word of a text: its surface, its reading and part of speech when known, and whether it came from the user dictionary. */
class JPToken(val surface: String?, val reading: String?, val partOfSpeech: String?, val isUserDictEntry: Boolean)
