package com.dalveren.app.biz.launch.api.decouple;

/** The user component the launch builds through the decoupler factory. */
public interface UserComponent {
}
