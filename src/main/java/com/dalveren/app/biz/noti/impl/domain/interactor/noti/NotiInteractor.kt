package com.dalveren.app.biz.noti.impl.domain.interactor.noti

/**
 * The system push interactor that the notification tab's presenter is given; the presenter keeps
 * none of it, and the tree names no member of it.
 */
class NotiInteractor
