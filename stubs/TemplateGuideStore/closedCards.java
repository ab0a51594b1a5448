package TemplateGuideStore;

import com.dalveren.sz.mediasdk.template.TemplateGuideStore;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class closedCards {
}
