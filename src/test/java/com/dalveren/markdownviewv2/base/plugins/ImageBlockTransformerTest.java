/*
 * Runs ImageBlockTransformer(2) on inline text: the four images become two rows of two images
 * joined by two spaces, and the words between the rows become a separate paragraph set off by
 * blank lines.
 */
package com.dalveren.markdownviewv2.base.plugins;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Runs of images are set apart as blocks of rows; the text between them keeps its own paragraph. */
public class ImageBlockTransformerTest {
    @Test
    public void textBetweenTwoImageGroupsIsItsOwnParagraph() {
        assertEquals("![a](1)  ![b](2)\n\nsee these\n\n![c](3)  ![d](4)",
                new ImageBlockTransformer(2).invoke("![a](1) ![b](2) see these ![c](3) ![d](4)"));
    }
}
