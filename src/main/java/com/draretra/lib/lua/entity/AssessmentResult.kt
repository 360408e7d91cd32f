/*
 * Plain mutable holder for a speech recognition result that carries pronunciation scores. It is
 * nested from the result to its N-best candidates, then to words, then to phonemes. Every level
 * below the result can hold its own PronunciationAssessmentBean. Every field is nullable or
 * defaults to zero, so an unfilled object prints as nulls and zeros.
 */
package com.draretra.lib.lua.entity

import java.util.ArrayList

class AssessmentResult {
    var RecognitionStatus: String? = null
    var Offset: Double = 0.0
    var Duration: Double = 0.0
    var Id: String? = null
    var DisplayText: String? = null
    var NBest: ArrayList<NBestBean>? = null
    /**
     * Prints only Id, DisplayText and NBest, leaving out RecognitionStatus, Offset and Duration.
     */
    override fun toString(): String {
        return "AssessmentResult(Id=$Id, DisplayText=$DisplayText, NBest=$NBest)"
    }

    /**
     * One candidate transcription, holding its confidence, its overall assessment and its per-word
     * breakdown.
     */
    class NBestBean {
        var Confidence: Float = 0f
        var PronunciationAssessment: PronunciationAssessmentBean? = null
        var Words: ArrayList<WordBean>? = null
        override fun toString(): String {
            return "NBestBean(Confidence=$Confidence, PronunciationAssessment=$PronunciationAssessment, Words=$Words)"
        }
    }

    /**
     * One recognised word, with its own scores and the phonemes it is made of.
     */
    class WordBean {
        var Word: String? = null
        var PronunciationAssessment: PronunciationAssessmentBean? = null
        var Phonemes: ArrayList<PhonemeBean>? = null
        override fun toString(): String {
            return "WordBean(word=$Word, PronunciationAssessment=$PronunciationAssessment, Phonemes=$Phonemes)"
        }
    }

    class PhonemeBean {
        var Phoneme: String? = null
        var PronunciationAssessment: PronunciationAssessmentBean? = null
        override fun toString(): String {
            return "PhonemeBean(Phoneme=$Phoneme, pronunciationAssessment=$PronunciationAssessment)"
        }
    }

    /**
     * Score bean shared by the candidate, word and phoneme levels; each score stays 0.0 and
     * ErrorType stays null until set.
     */
    class PronunciationAssessmentBean {
        var AccuracyScore: Double = 0.0
        var FluencyScore: Double = 0.0
        var CompletenessScore: Double = 0.0
        var PronScore: Double = 0.0
        var ErrorType: String? = null
        override fun toString(): String {
            return "PronunciationAssessmentBean(" +
                    "AccuracyScore=$AccuracyScore, " +
                    "FluencyScore=$FluencyScore, " +
                    "CompletenessScore=$CompletenessScore, " +
                    "PronScore=$PronScore, " +
                    "ErrorType=$ErrorType" +
                    ")"
        }
    }
}
