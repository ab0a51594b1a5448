/*
 * As a subclass it also carries the base order's id, serial number and image; translatedOrderTitle
 * stays null until it is set.
 */
package com.dalveren.sz.sellersupport.chat.data.entity;

/**
 * An order with its title translated for the reader (the original text and the text to show) and
 * the coins rating it earns.
 */
public class OrderInfoEntityV2 extends OrderInfoEntity {
    public long coins;
    public TranslatedText translatedOrderTitle;

    public static class TranslatedText {
        public String text;
        public String displayText;
    }
}
