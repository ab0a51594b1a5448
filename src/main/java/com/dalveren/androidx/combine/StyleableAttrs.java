package com.dalveren.androidx.combine;

public final class StyleableAttrs {

    public static final int[] styleable01 = new int[]{};
    public static final int[] styleable02 = new int[]{16842931};
    public static final int[] styleable03 = new int[]{16843071};
    public static final int[] styleable04 = new int[]{2130968683, 2130968691, 2130968963, 2130969452, 2130970694, 2130970887};
    public static final int[] styleable05 = new int[]{16842755, 2130968579, 2130969192, 2130969193, 2130970765};
    public static final int[] styleable06 = new int[]{};
    public static final int[] styleable07 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] styleable08 = new int[]{16842960, 16843161};
    public static final int[] styleable09 = new int[]{16843161, 16843849, 16843850, 16843851};
    public static final int[] styleable10 = new int[]{16843033, 2130970567, 2130970868, 2130970869};
    public static final int[] styleable11 = new int[]{16843074, 2130970862, 2130970863, 2130970864};
    public static final int[] styleable12 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] styleable13 = new int[]{};
    public static final int[] styleable14 = new int[]{};
    public static final int[] styleable15 = new int[]{2130968640};
    public static final int[] styleable16 = new int[]{};
    public static final int[] styleable17 = new int[]{16843016, 2130968897, 2130968898, 2130968899};
    public static final int[] styleable18 = new int[]{16843173, 16843551, 16844359, 2130968641, 2130969560};
    public static final int[] styleable19 = new int[]{16843015, 2130968786, 2130968796, 2130968797};
    public static final int[] styleable20 = new int[]{};
    public static final int[] styleable21 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996,
            16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072,
            16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968722, 2130968723, 2130968724,
            2130968896, 2130968938, 2130968939, 2130968940, 2130968941, 2130968942, 2130969060, 2130969063, 2130969064,
            2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394,
            2130969395, 2130969396, 2130969397, 2130969398, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404,
            2130969448, 2130969573, 2130969581, 2130969582, 2130969583, 2130969584, 2130969585, 2130969586, 2130969587,
            2130969588, 2130969589, 2130969590, 2130969591, 2130969592, 2130969593, 2130969594, 2130969595, 2130969596,
            2130969597, 2130969598, 2130969599, 2130969600, 2130969601, 2130969602, 2130969603, 2130969604, 2130969605,
            2130969606, 2130969607, 2130969608, 2130969609, 2130969610, 2130969611, 2130969612, 2130969613, 2130969614,
            2130969615, 2130969616, 2130969617, 2130969618, 2130969619, 2130969620, 2130969621, 2130969622, 2130969623,
            2130969624, 2130969625, 2130969626, 2130969631, 2130969632, 2130969633, 2130969634, 2130969635, 2130969636,
            2130969637, 2130969638, 2130969639, 2130969642, 2130969643, 2130969649};
    public static final int[] styleable22 = new int[]{2130969068, 2130970276};
    public static final int[] styleable23 = new int[]{};
    public static final int[] styleable24 = new int[]{};
    public static final int[] styleable25 = new int[]{2130969559, 2130970644};
    public static final int[] styleable26 = new int[]{16842931, 2130969576, 2130969577, 2130969578, 2130969627, 2130969640, 2130969641};
    public static final int[] styleable27 = new int[]{};
    public static final int[] styleable28 = new int[]{16842755};
    public static final int[] styleable29 = new int[]{2130969261};
    public static final int[] styleable30 = new int[]{2130969788};
    public static final int[] styleable31 = new int[]{2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413,
            2130969414};
    public static final int[] styleable32 = new int[]{};
    public static final int[] styleable33 = new int[]{16842755, 16842960, 16842961};
    public static final int[] styleable34 = new int[]{16842755, 16842961};
    public static final int[] styleable35 = new int[]{16842755};
    public static final int[] styleable36 = new int[]{};
    public static final int[] styleable37 = new int[]{16843173, 16844052};
    public static final int[] styleable38 = new int[]{};
    public static final int[] styleable39 = new int[]{};
    public static final int[] styleable40 = new int[]{};
    public static final int[] styleable41 = new int[]{};
    public static final int[] styleable42 = new int[]{};
    public static final int[] styleable43 = new int[]{};
    public static final int[] styleable44 = new int[]{};
    public static final int[] styleable45 = new int[]{};
    public static final int[] styleable46 = new int[]{16843436, 16843437};
    public static final int[] styleable47 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] styleable48 = new int[]{};
    public static final int[] styleable49 = new int[]{};
    public static final int[] styleable50 = new int[]{};
    public static final int[] styleable51 = new int[]{2130969979, 2130969982};
    public static final int[] styleable52 = new int[]{2130969198, 2130969574};
    public static final int[] styleable53 = new int[]{};
    public static final int[] styleable54 = new int[]{16842755, 16843245, 2130968657, 2130969972};
    public static final int[] styleable55 = new int[]{16844014, 2130968579, 2130969893, 2130970962};
    public static final int[] styleable56 = new int[]{2130970627};
    public static final int[] styleable57 = new int[]{2130969955};
    public static final int[] styleable58 = new int[]{2130969203};
    public static final int[] styleable59 = new int[]{2130969447};
    public static final int[] styleable60 = new int[]{16842753, 16842960};
    public static final int[] styleable61 = new int[]{2130968949, 2130970764};
    public static final int[] styleable62 = new int[]{};
    public static final int[] styleable63 = new int[]{16843126, 16843465, 2130969997};
    public static final int[] styleable64 = new int[]{16842972, 16843551, 2130969615, 2130969948, 2130970983};
    public static final int[] styleable65 = new int[]{2130970237, 2130970245};
    public static final int[] styleable66 = new int[]{};
    public static final int[] styleable67 = new int[]{16842930, 16843126, 16843131, 16843362, 2130970285};
    public static final int[] styleable68 = new int[]{16842960, 2130969065};
    public static final int[] styleable69 = new int[]{2130969206};
    public static final int[] styleable70 = new int[]{2130970699};
    public static final int[] styleable71 = new int[]{};
    public static final int[] styleable72 = new int[]{};
    public static final int[] styleable73 = new int[]{};
    public static final int[] styleable74 = new int[]{};
    public static final int[] styleable75 = new int[]{};
    public static final int[] styleable76 = new int[]{2130969065, 2130970346, 2130970347, 2130970348, 2130970349};
    public static final int[] styleable77 = new int[]{16842752, 16842970, 2130970239, 2130970242, 2130970842};
    public static final int[] styleable78 = new int[]{16842964, 2130968693, 2130968694};
    public static final int[] styleable79 = new int[]{16842948};
    public static final int[] styleable80 = new int[]{16842960, 16842994, 16842995};
    public static final int[] styleable81 = new int[]{};
    public static final int[] styleable82 = new int[]{2130969060};
}
