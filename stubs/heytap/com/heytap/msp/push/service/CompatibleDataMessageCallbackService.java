// Stand-in for the heytap push SDK's service for older ColorOS push services (com.heytap.msp.push,
// in no registry): the same delivery as DataMessageCallbackService, started with the action
// com.coloros.mcs.action.RECEIVE_MCS_MESSAGE.
package com.heytap.msp.push.service;

public class CompatibleDataMessageCallbackService extends DataMessageCallbackService {
}
