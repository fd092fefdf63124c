package com.ixnevex.model.eventbus.event;

/**
 * EventBus event posted when the user signs in or out; receivers read UserInfo again.
 */
public class LoginEvent {
}
