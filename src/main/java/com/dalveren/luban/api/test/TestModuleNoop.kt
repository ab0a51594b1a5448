package com.dalveren.luban.api.test

/** Stands in while no test module is deployed. */
class TestModuleNoop
