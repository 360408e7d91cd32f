package com.draretra.lib.lua.azure.assessment;

import com.microsoft.cognitiveservices.speech.SpeechRecognitionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

/**
 * MicroPronAssessmentHandler - 微软发音评估事件处理器
 * 
 * 将识别器的识别结果事件和取消事件转交给 MicroPronAssessment 处理。
 * 通过 kind 字段区分事件类型。
 */
public final class MicroPronAssessmentHandler<T> implements EventHandler<T> {
	/**
	 * 事件类型标识
	 * 0: 识别结果事件 (Recognized)
	 * 其他: 取消事件 (Canceled)
	 */
	public final int kind;

	/**
	 * 发音评估实例
	 */
	public final MicroPronAssessment assessment;
	
	/**
	 * 结果回调接口
	 */
	public final OnAssessmentCallback callback;

	/**
	 * 构造指定类型的发音评估事件处理器
	 * 
	 * @param assessment 发音评估实例
	 * @param callback 结果回调接口
	 * @param kind 事件类型标识
	 */
	public MicroPronAssessmentHandler(MicroPronAssessment assessment, OnAssessmentCallback callback, int kind) {
		this.kind = kind;
		this.assessment = assessment;
		this.callback = callback;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onEvent(Object sender, Object e) {
		// 根据事件类型调用对应的处理方法
		switch (this.kind){
			// 识别结果事件
			case 0:
				// Only register kind 0 on the recognized event. It casts e to
				// SpeechRecognitionEventArgs, so the wrong event type throws ClassCastException.
				MicroPronAssessment.onRecognized(this.assessment, this.callback, sender, (SpeechRecognitionEventArgs)e);
				break;
			// 取消事件
			default:
				// Every kind other than 0 is treated as a cancel, so e must be
				// SpeechRecognitionCanceledEventArgs.
				MicroPronAssessment.onCanceled(this.assessment, this.callback, sender, (SpeechRecognitionCanceledEventArgs)e);
				break;
		}
	}
}
