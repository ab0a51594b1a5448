package com.dalveren.plugins.chatinterface.shopeechoice;

/** The choice shop settings of a product config; nothing reads a field of it yet. */
public class ChoiceParams {
}
