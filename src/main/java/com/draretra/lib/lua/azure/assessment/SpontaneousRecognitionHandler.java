package com.draretra.lib.lua.azure.assessment;

import com.microsoft.cognitiveservices.speech.SpeechRecognitionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

/**
 * SpontaneousRecognitionHandler - 自发语音识别事件处理器
 * 
 * 将识别器的识别结果事件和取消事件转交给 SpontaneousSpeechAssessment 处理。
 * 通过 kind 字段区分事件类型。
 */
public final class SpontaneousRecognitionHandler implements EventHandler{
	/**
	 * 事件类型标识
	 * 0: 识别结果事件 (Recognized)
	 * 其他: 取消事件 (Canceled)
	 */
	public final int kind;

	/**
	 * 自发语音评估主对象
	 * 用于调用具体的事件处理方法
	 */
	public final SpontaneousSpeechAssessment assessment;

	/**
	 * 回调结果接口
	 */
	public final OnAssessmentCallback callback;
	
	/**
	 * 构造自发语音识别事件处理器
	 * 
	 * @param assessment 自发语音评估主对象
	 * @param callback 回调结果接口
	 * @param kind 事件类型标识
	 */
	public SpontaneousRecognitionHandler(SpontaneousSpeechAssessment assessment, OnAssessmentCallback callback,int kind) {
		this.kind = kind;
		this.assessment = assessment;
		this.callback = callback;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onEvent(Object sender, Object e) {
		// 根据事件类型分发到不同的处理方法
		switch (this.kind){
			case 0:
				// 识别结果事件
				SpontaneousSpeechAssessment.onRecognized(this.assessment,this.callback, sender, (SpeechRecognitionEventArgs) e);
				break;
			default:
				// 取消事件
				SpontaneousSpeechAssessment.onRecognitionCanceled(this.assessment,this.callback, sender, (SpeechRecognitionCanceledEventArgs) e);
				break;

		}
	}
}
