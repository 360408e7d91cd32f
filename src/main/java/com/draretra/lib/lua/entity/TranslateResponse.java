/*
 * Mutable holder that an engine job fills and that callers such as TranslationApi.job and
 * VoiceTestCallBack read. Its only logic is append, which builds the recognised text segment by
 * segment, and toString, which prints a short summary. Every other member is a plain getter or
 * setter.
 */
package com.draretra.lib.lua.entity;

import java.io.File;

/**
 * The result of one engine job. type: 1 text to speech, 2 speech to text, 3 translate,
 * 4 transliterate, 5 Azure speech to text, 6 pronunciation assessment. Kept in the KV cache as JSON
 * (the file and the raw audio are left out).
 */
public class TranslateResponse {
    /**
     * 0 means success. TranslationApi also treats a non-null errorMessage as a failure even when
     * this is 0.
     */
    private int code;
    private int type;
    private boolean cached;
    private String luaResult;
    private String errorMessage;
    /**
     * When this is null, TranslationApi tracks the engine as an empty string and VoiceTestCallBack
     * tracks it as "bing_app".
     */
    private String engine;
    private String result;
    private String srcLanguage;
    private String targetLang;
    private String transLimit;
    private String srcTransLit;
    private boolean supportTranslit;
    private String audioType;
    private String url;
    /**
     * The getter and setter hand over this same array without copying it.
     */
    private transient byte[] audioData;
    private String fileMD5;
    private transient File file;
    private String assessmentStr;
    /**
     * VoiceTestCallBack rounds this to the nearest integer for the usage track, so 2.5 is tracked
     * as 3.
     */
    private double assessmentTime;
    private AssessmentResult assessment;
    /**
     * Has no effect on any of the logic in this class.
     */
    private boolean partEnd;
    private String resultId;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public boolean isCached() { return cached; }
    public void setCached(boolean cached) { this.cached = cached; }
    public String getLuaResult() { return luaResult; }
    public void setLuaResult(String luaResult) { this.luaResult = luaResult; }
    public String getErrorMessage() { return errorMessage; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
    public String getEngine() { return engine; }
    public void setEngine(String engine) { this.engine = engine; }
    public String getResult() { return result; }
    public void setResult(String result) { this.result = result; }
    /** Adds a recognised segment to the text. */
    public void append(String text) { this.result = result == null ? text : result + text; }
    public String getSrcLanguage() { return srcLanguage; }
    public void setSrcLanguage(String srcLanguage) { this.srcLanguage = srcLanguage; }
    public String getTargetLang() { return targetLang; }
    public void setTargetLang(String targetLang) { this.targetLang = targetLang; }
    public String getTransLimit() { return transLimit; }
    public void setTransLimit(String transLimit) { this.transLimit = transLimit; }
    public String getSrcTransLit() { return srcTransLit; }
    public void setSrcTransLit(String srcTransLit) { this.srcTransLit = srcTransLit; }
    public boolean getSupportTranslit() { return supportTranslit; }
    public void setSupportTranslit(boolean supportTranslit) { this.supportTranslit = supportTranslit; }
    public String getAudioType() { return audioType; }
    public void setAudioType(String audioType) { this.audioType = audioType; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public byte[] getAudioData() { return audioData; }
    public void setAudioData(byte[] audioData) { this.audioData = audioData; }
    public String getFileMD5() { return fileMD5; }
    public void setFileMD5(String fileMD5) { this.fileMD5 = fileMD5; }
    public File getFile() { return file; }
    public void setFile(File file) { this.file = file; }
    public String getAssessmentStr() { return assessmentStr; }
    public void setAssessmentStr(String assessmentStr) { this.assessmentStr = assessmentStr; }
    public double getAssessmentTime() { return assessmentTime; }
    public void setAssessmentTime(double assessmentTime) { this.assessmentTime = assessmentTime; }
    public AssessmentResult getAssessment() { return assessment; }
    public void setAssessment(AssessmentResult assessment) { this.assessment = assessment; }
    public boolean getPartEnd() { return partEnd; }
    public void setPartEnd(boolean partEnd) { this.partEnd = partEnd; }
    public String getResultId() { return resultId; }
    public void setResultId(String resultId) { this.resultId = resultId; }

    @Override
    public String toString() {
        // Prints only seven fields. The audio bytes, the file, the assessment and the language
        // fields are omitted, so a logged response stays short.
        return "TranslateResponse(type=" + type + ", code=" + code + ", engine=" + engine + ", result=" + result
                + ", url=" + url + ", errorMessage=" + errorMessage + ", cached=" + cached + ")";
    }
}
