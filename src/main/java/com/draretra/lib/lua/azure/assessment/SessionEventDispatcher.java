package com.draretra.lib.lua.azure.assessment;

import com.draretra.lib.lua.azure.msstt.MicroSoft4PronAssess;
import com.draretra.lib.lua.azure.msstt.MicroSoft4PronAssessBK;
import com.microsoft.cognitiveservices.speech.SessionEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

/**
 * SessionEventDispatcher - 通用会话事件分发器
 * 
 * 将 Azure 语音服务的会话事件按 kind 分发到对应的处理方法。
 * 
 * 支持的目标类型：
 * 1. MicroPronAssessment - 发音评估
 * 2. SpontaneousSpeechAssessment - 自发语音评估
 * 3. MicroSoft4PronAssess - 发音评估
 * 4. MicroSoft4PronAssessBK - 发音评估
 */
public final class SessionEventDispatcher<T> implements EventHandler<T> {
	/**
	 * 事件分发类型标识
	 * 0: MicroPronAssessment
	 * 1: SpontaneousSpeechAssessment
	 * 2: MicroSoft4PronAssess
	 * 其他: MicroSoft4PronAssessBK
	 */
	public final int kind;

	/**
	 * 目标对象引用，类型由 kind 决定
	 */
	public final Object target;

	/**
	 * 构造指定类型的会话事件分发器
	 * 
	 * @param target 目标对象实例
	 * @param kind 分发类型标识，决定调用哪个处理方法
	 */
	public SessionEventDispatcher(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void onEvent(Object sender, Object e) {
		// 根据kind值分发到不同的事件处理方法
		switch (this.kind){
		// The runtime type of target must match kind. A mismatched pair fails with
		// ClassCastException here, not in the constructor.
		case 0:
			// 发音评估会话事件处理
			MicroPronAssessment.onSessionStopped((MicroPronAssessment) this.target, sender, (SessionEventArgs)e);
			break;
		case 1:
			// 自发语音评估会话事件处理
			SpontaneousSpeechAssessment.onSessionStopped((SpontaneousSpeechAssessment) this.target, sender, 
					(SessionEventArgs)e);
			break;
		// MicroSoft4PronAssess.startPron registers this kind with itself as target.
		case 2:
			// MicroSoft4PronAssess 会话事件处理
			MicroSoft4PronAssess.handleSessionStopped((MicroSoft4PronAssess) this.target, sender, 
					(SessionEventArgs)e);
			break;
		// Any kind other than 0, 1 or 2 lands here, so an unknown value is routed to
		// MicroSoft4PronAssessBK rather than rejected.
		default:
			// MicroSoft4PronAssessBK 会话事件处理
			MicroSoft4PronAssessBK.handleSessionStopped((MicroSoft4PronAssessBK) this.target, sender, 
					(SessionEventArgs)e);
			break;
		}
	}
}
