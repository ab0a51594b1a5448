package com.dalveren.luban.api.data

/** A report's event data in the SDK's event form (the HTTP channel). */
interface IEventData
