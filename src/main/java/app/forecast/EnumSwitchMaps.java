/*
 * Builds eight lookup tables, one per enum type, each turning a constant's ordinal into a positive
 * case label. All eight are created once, in the single static block, when the class is first
 * initialized, and each is sized from its enum's values() at that moment. Any slot the block never
 * writes keeps Java's default 0, so 0 is the value every constant without an entry reads. Callers
 * need no setup or call order: the JVM runs the static block before the first field read, and the
 * tables share no other state.
 */
package app.forecast;

import app.ui.enums.ButtonAction;
import app.ui.enums.ButtonEvent;
import app.ui.enums.DisplayMode;
import app.ui.enums.HandState;
import app.ui.enums.SensorState;
import watchface.settings.AlarmState;
import watchface.settings.SettingKey;
import watchface.settings.WatchSetting;

// Switch tables: each array maps an enum ordinal to its case label.
public final class EnumSwitchMaps {

    /**
     * Indexed by ButtonAction ordinal. Labels 1 to 7 go to ordinals 3, 5, 0, 1, 2, 6, 4 in that
     * order, so the enum needs at least 7 constants.
     */
    public static final int[] buttonActionMap;
    /**
     * Indexed by ButtonEvent ordinal. Only ordinals 1 to 4 get labels, so ordinal 0 and any
     * ordinal past 4 read 0.
     */
    public static final int[] buttonEventMap;
    /**
     * Indexed by DisplayMode ordinal. For ordinals 0 to 6 the label is the ordinal plus one:
     * ordinal 0 reads 1 and ordinal 6 reads 7.
     */
    public static final int[] displayModeMap;
    /**
     * Indexed by HandState ordinal. The label equals the ordinal for 1 and 2, while ordinal 0
     * reads 0, the same value as an unlisted constant.
     */
    public static final int[] handStateMap;
    /**
     * Indexed by AlarmState ordinal. Only ordinal 0 has a label (1), and every other AlarmState
     * constant reads 0.
     */
    public static final int[] alarmStateMap;
    /**
     * Indexed by SensorState ordinal. Ordinals 3, 1 and 2 get labels 1, 2 and 3, and ordinal 0
     * reads 0.
     */
    public static final int[] sensorStateMap;
    /**
     * Indexed by SettingKey ordinal. There are 87 labels in an array of at least 121 slots, since
     * the highest index written is 120, so at least 34 SettingKey ordinals read 0.
     */
    public static final int[] settingKeyMap;
    /**
     * Indexed by WatchSetting ordinal. It holds 316 labels, the most of any table, written to
     * indices up to 315.
     */
    public static final int[] watchSettingMap;

    static {
        // values().length fixes the size at initialization time. Writing an index at or beyond it
        // throws ArrayIndexOutOfBoundsException, which surfaces as ExceptionInInitializerError.
        // Because all eight tables share this one static block, that leaves every table in the
        // class unusable, and later reads fail with NoClassDefFoundError.
        buttonActionMap = new int[ButtonAction.values().length];
        // Labels are handed out 1, 2, 3 and so on, while the ordinals jump around, so label order
        // is not declaration order. Traced: ButtonAction ordinal 3 reads 1, ordinal 0 reads 3 and
        // ordinal 4 reads 7.
        buttonActionMap[3] = 1;
        buttonActionMap[5] = 2;
        buttonActionMap[0] = 3;
        buttonActionMap[1] = 4;
        buttonActionMap[2] = 5;
        buttonActionMap[6] = 6;
        buttonActionMap[4] = 7;

        // Index 4 is the highest written, so ButtonEvent needs at least 5 constants. A lookup for
        // its first constant returns 0, which cannot be told apart from a constant with no label.
        buttonEventMap = new int[ButtonEvent.values().length];
        buttonEventMap[3] = 1;
        buttonEventMap[4] = 2;
        buttonEventMap[1] = 3;
        buttonEventMap[2] = 4;

        // Every index here is a literal ordinal. Inserting or reordering DisplayMode constants
        // therefore shifts which constant gets which label, and the same holds for every other
        // table.
        displayModeMap = new int[DisplayMode.values().length];
        displayModeMap[0] = 1;
        displayModeMap[1] = 2;
        displayModeMap[2] = 3;
        displayModeMap[3] = 4;
        displayModeMap[4] = 5;
        displayModeMap[5] = 6;
        displayModeMap[6] = 7;

        // Index 2 is the highest write, so HandState needs at least 3 constants.
        handStateMap = new int[HandState.values().length];
        handStateMap[1] = 1;
        handStateMap[2] = 2;

        // A single write: a lookup for ordinal 0 yields 1 and any other ordinal yields 0, so this
        // table only tells that one constant apart from the rest.
        alarmStateMap = new int[AlarmState.values().length];
        alarmStateMap[0] = 1;

        // Index 3 requires at least 4 SensorState constants. Traced: ordinal 3 reads 1, ordinal 1
        // reads 2, ordinal 2 reads 3 and ordinal 0 reads 0.
        sensorStateMap = new int[SensorState.values().length];
        sensorStateMap[3] = 1;
        sensorStateMap[1] = 2;
        sensorStateMap[2] = 3;

        // The length must exceed 120 because index 120 is written (label 24). Labels run 1 to 87
        // with exactly one write each, so no two listed ordinals share a label.
        settingKeyMap = new int[SettingKey.values().length];
        settingKeyMap[21] = 1;
        settingKeyMap[23] = 2;
        settingKeyMap[24] = 3;
        settingKeyMap[31] = 4;
        settingKeyMap[32] = 5;
        settingKeyMap[33] = 6;
        settingKeyMap[34] = 7;
        settingKeyMap[35] = 8;
        settingKeyMap[36] = 9;
        settingKeyMap[53] = 10;
        settingKeyMap[61] = 11;
        settingKeyMap[54] = 12;
        settingKeyMap[56] = 13;
        settingKeyMap[55] = 14;
        settingKeyMap[75] = 15;
        settingKeyMap[80] = 16;
        settingKeyMap[93] = 17;
        settingKeyMap[79] = 18;
        settingKeyMap[105] = 19;
        // Ordinal 14 gets label 20, while ordinals 10, 11 and 12 read 30, 31 and 32 and ordinal 13
        // reads 38. Nearby ordinals can land far apart in label order.
        settingKeyMap[14] = 20;
        settingKeyMap[74] = 21;
        settingKeyMap[43] = 22;
        settingKeyMap[118] = 23;
        settingKeyMap[120] = 24;
        settingKeyMap[19] = 25;
        settingKeyMap[68] = 26;
        settingKeyMap[115] = 27;
        settingKeyMap[17] = 28;
        settingKeyMap[58] = 29;
        settingKeyMap[10] = 30;
        settingKeyMap[11] = 31;
        settingKeyMap[12] = 32;
        settingKeyMap[26] = 33;
        settingKeyMap[27] = 34;
        settingKeyMap[20] = 35;
        settingKeyMap[67] = 36;
        settingKeyMap[57] = 37;
        settingKeyMap[13] = 38;
        settingKeyMap[64] = 39;
        settingKeyMap[65] = 40;
        settingKeyMap[73] = 41;
        settingKeyMap[114] = 42;
        settingKeyMap[113] = 43;
        settingKeyMap[70] = 44;
        settingKeyMap[41] = 45;
        settingKeyMap[46] = 46;
        settingKeyMap[47] = 47;
        settingKeyMap[48] = 48;
        settingKeyMap[49] = 49;
        settingKeyMap[50] = 50;
        settingKeyMap[51] = 51;
        settingKeyMap[104] = 52;
        settingKeyMap[100] = 53;
        settingKeyMap[101] = 54;
        settingKeyMap[102] = 55;
        settingKeyMap[103] = 56;
        settingKeyMap[94] = 57;
        settingKeyMap[95] = 58;
        settingKeyMap[96] = 59;
        settingKeyMap[97] = 60;
        settingKeyMap[98] = 61;
        settingKeyMap[99] = 62;
        settingKeyMap[106] = 63;
        settingKeyMap[107] = 64;
        settingKeyMap[108] = 65;
        settingKeyMap[109] = 66;
        settingKeyMap[110] = 67;
        settingKeyMap[111] = 68;
        settingKeyMap[16] = 69;
        settingKeyMap[22] = 70;
        settingKeyMap[28] = 71;
        settingKeyMap[25] = 72;
        settingKeyMap[37] = 73;
        settingKeyMap[38] = 74;
        settingKeyMap[45] = 75;
        settingKeyMap[39] = 76;
        settingKeyMap[42] = 77;
        settingKeyMap[76] = 78;
        settingKeyMap[72] = 79;
        settingKeyMap[18] = 80;
        settingKeyMap[29] = 81;
        settingKeyMap[30] = 82;
        settingKeyMap[116] = 83;
        settingKeyMap[119] = 84;
        settingKeyMap[40] = 85;
        settingKeyMap[15] = 86;
        // This is the last SettingKey write: ordinal 52 reads 87, the highest label in this table.
        settingKeyMap[52] = 87;

        // Sized from WatchSetting.values(). Writes reach index 315 (label 15), so the enum must
        // have at least 316 constants or initialization fails.
        watchSettingMap = new int[WatchSetting.values().length];
        watchSettingMap[2] = 1;
        watchSettingMap[19] = 2;
        watchSettingMap[20] = 3;
        watchSettingMap[23] = 4;
        watchSettingMap[69] = 5;
        watchSettingMap[43] = 6;
        watchSettingMap[81] = 7;
        watchSettingMap[99] = 8;
        watchSettingMap[176] = 9;
        watchSettingMap[177] = 10;
        watchSettingMap[209] = 11;
        watchSettingMap[230] = 12;
        watchSettingMap[229] = 13;
        watchSettingMap[231] = 14;
        watchSettingMap[315] = 15;
        watchSettingMap[50] = 16;
        watchSettingMap[53] = 17;
        watchSettingMap[56] = 18;
        watchSettingMap[59] = 19;
        watchSettingMap[62] = 20;
        watchSettingMap[65] = 21;
        watchSettingMap[49] = 22;
        watchSettingMap[52] = 23;
        watchSettingMap[55] = 24;
        watchSettingMap[58] = 25;
        watchSettingMap[61] = 26;
        watchSettingMap[64] = 27;
        watchSettingMap[308] = 28;
        watchSettingMap[309] = 29;
        watchSettingMap[282] = 30;
        watchSettingMap[283] = 31;
        watchSettingMap[311] = 32;
        watchSettingMap[312] = 33;
        watchSettingMap[235] = 34;
        watchSettingMap[236] = 35;
        watchSettingMap[237] = 36;
        watchSettingMap[238] = 37;
        watchSettingMap[239] = 38;
        watchSettingMap[245] = 39;
        watchSettingMap[246] = 40;
        watchSettingMap[247] = 41;
        watchSettingMap[249] = 42;
        watchSettingMap[248] = 43;
        watchSettingMap[250] = 44;
        watchSettingMap[314] = 45;
        watchSettingMap[1] = 46;
        watchSettingMap[3] = 47;
        watchSettingMap[4] = 48;
        watchSettingMap[9] = 49;
        watchSettingMap[10] = 50;
        watchSettingMap[16] = 51;
        watchSettingMap[15] = 52;
        watchSettingMap[21] = 53;
        watchSettingMap[22] = 54;
        watchSettingMap[45] = 55;
        watchSettingMap[46] = 56;
        watchSettingMap[44] = 57;
        watchSettingMap[71] = 58;
        watchSettingMap[72] = 59;
        watchSettingMap[67] = 60;
        watchSettingMap[68] = 61;
        watchSettingMap[42] = 62;
        watchSettingMap[78] = 63;
        watchSettingMap[88] = 64;
        watchSettingMap[89] = 65;
        watchSettingMap[98] = 66;
        watchSettingMap[109] = 67;
        watchSettingMap[106] = 68;
        watchSettingMap[144] = 69;
        watchSettingMap[180] = 70;
        watchSettingMap[181] = 71;
        watchSettingMap[182] = 72;
        watchSettingMap[210] = 73;
        watchSettingMap[214] = 74;
        watchSettingMap[215] = 75;
        watchSettingMap[219] = 76;
        watchSettingMap[220] = 77;
        watchSettingMap[224] = 78;
        watchSettingMap[225] = 79;
        watchSettingMap[313] = 80;
        watchSettingMap[252] = 81;
        // WatchSetting ordinal 0 gets label 82, unlike the ButtonEvent, HandState and SensorState
        // tables, where ordinal 0 stays 0.
        watchSettingMap[0] = 82;
        watchSettingMap[7] = 83;
        watchSettingMap[8] = 84;
        watchSettingMap[13] = 85;
        watchSettingMap[14] = 86;
        watchSettingMap[27] = 87;
        watchSettingMap[29] = 88;
        watchSettingMap[24] = 89;
        watchSettingMap[5] = 90;
        watchSettingMap[39] = 91;
        watchSettingMap[40] = 92;
        watchSettingMap[41] = 93;
        watchSettingMap[145] = 94;
        watchSettingMap[146] = 95;
        watchSettingMap[147] = 96;
        watchSettingMap[47] = 97;
        watchSettingMap[70] = 98;
        watchSettingMap[73] = 99;
        watchSettingMap[74] = 100;
        watchSettingMap[75] = 101;
        watchSettingMap[76] = 102;
        watchSettingMap[77] = 103;
        watchSettingMap[79] = 104;
        watchSettingMap[80] = 105;
        watchSettingMap[82] = 106;
        watchSettingMap[83] = 107;
        watchSettingMap[84] = 108;
        watchSettingMap[85] = 109;
        watchSettingMap[86] = 110;
        watchSettingMap[87] = 111;
        watchSettingMap[90] = 112;
        watchSettingMap[91] = 113;
        watchSettingMap[275] = 114;
        watchSettingMap[277] = 115;
        watchSettingMap[276] = 116;
        watchSettingMap[278] = 117;
        watchSettingMap[96] = 118;
        watchSettingMap[97] = 119;
        watchSettingMap[95] = 120;
        watchSettingMap[251] = 121;
        watchSettingMap[103] = 122;
        watchSettingMap[104] = 123;
        watchSettingMap[108] = 124;
        watchSettingMap[107] = 125;
        watchSettingMap[121] = 126;
        watchSettingMap[122] = 127;
        watchSettingMap[125] = 128;
        watchSettingMap[127] = 129;
        watchSettingMap[128] = 130;
        watchSettingMap[131] = 131;
        watchSettingMap[133] = 132;
        watchSettingMap[134] = 133;
        watchSettingMap[137] = 134;
        watchSettingMap[139] = 135;
        watchSettingMap[140] = 136;
        watchSettingMap[143] = 137;
        watchSettingMap[156] = 138;
        watchSettingMap[157] = 139;
        watchSettingMap[158] = 140;
        watchSettingMap[183] = 141;
        watchSettingMap[184] = 142;
        watchSettingMap[196] = 143;
        watchSettingMap[197] = 144;
        watchSettingMap[208] = 145;
        watchSettingMap[51] = 146;
        watchSettingMap[54] = 147;
        watchSettingMap[57] = 148;
        watchSettingMap[60] = 149;
        watchSettingMap[63] = 150;
        watchSettingMap[66] = 151;
        watchSettingMap[31] = 152;
        watchSettingMap[32] = 153;
        watchSettingMap[33] = 154;
        watchSettingMap[34] = 155;
        watchSettingMap[35] = 156;
        watchSettingMap[148] = 157;
        watchSettingMap[149] = 158;
        watchSettingMap[150] = 159;
        watchSettingMap[151] = 160;
        watchSettingMap[152] = 161;
        watchSettingMap[36] = 162;
        watchSettingMap[37] = 163;
        watchSettingMap[38] = 164;
        watchSettingMap[232] = 165;
        watchSettingMap[233] = 166;
        watchSettingMap[234] = 167;
        watchSettingMap[111] = 168;
        watchSettingMap[112] = 169;
        watchSettingMap[113] = 170;
        watchSettingMap[25] = 171;
        watchSettingMap[26] = 172;
        watchSettingMap[28] = 173;
        watchSettingMap[30] = 174;
        watchSettingMap[6] = 175;
        watchSettingMap[159] = 176;
        watchSettingMap[11] = 177;
        watchSettingMap[12] = 178;
        watchSettingMap[160] = 179;
        watchSettingMap[161] = 180;
        watchSettingMap[17] = 181;
        watchSettingMap[18] = 182;
        watchSettingMap[162] = 183;
        watchSettingMap[163] = 184;
        watchSettingMap[48] = 185;
        watchSettingMap[92] = 186;
        watchSettingMap[93] = 187;
        watchSettingMap[94] = 188;
        watchSettingMap[100] = 189;
        watchSettingMap[101] = 190;
        watchSettingMap[102] = 191;
        watchSettingMap[110] = 192;
        watchSettingMap[105] = 193;
        watchSettingMap[120] = 194;
        watchSettingMap[126] = 195;
        watchSettingMap[132] = 196;
        watchSettingMap[138] = 197;
        watchSettingMap[178] = 198;
        watchSettingMap[179] = 199;
        watchSettingMap[185] = 200;
        watchSettingMap[187] = 201;
        watchSettingMap[186] = 202;
        watchSettingMap[198] = 203;
        watchSettingMap[200] = 204;
        watchSettingMap[199] = 205;
        watchSettingMap[201] = 206;
        watchSettingMap[202] = 207;
        watchSettingMap[203] = 208;
        watchSettingMap[204] = 209;
        watchSettingMap[205] = 210;
        watchSettingMap[206] = 211;
        watchSettingMap[207] = 212;
        watchSettingMap[213] = 213;
        watchSettingMap[218] = 214;
        watchSettingMap[223] = 215;
        watchSettingMap[228] = 216;
        watchSettingMap[310] = 217;
        watchSettingMap[114] = 218;
        watchSettingMap[115] = 219;
        watchSettingMap[119] = 220;
        watchSettingMap[118] = 221;
        watchSettingMap[117] = 222;
        watchSettingMap[116] = 223;
        watchSettingMap[124] = 224;
        watchSettingMap[123] = 225;
        watchSettingMap[130] = 226;
        watchSettingMap[129] = 227;
        watchSettingMap[136] = 228;
        watchSettingMap[135] = 229;
        watchSettingMap[142] = 230;
        watchSettingMap[141] = 231;
        watchSettingMap[153] = 232;
        watchSettingMap[154] = 233;
        watchSettingMap[155] = 234;
        watchSettingMap[192] = 235;
        watchSettingMap[193] = 236;
        watchSettingMap[194] = 237;
        watchSettingMap[164] = 238;
        watchSettingMap[165] = 239;
        watchSettingMap[166] = 240;
        watchSettingMap[167] = 241;
        watchSettingMap[168] = 242;
        watchSettingMap[169] = 243;
        watchSettingMap[170] = 244;
        watchSettingMap[171] = 245;
        watchSettingMap[174] = 246;
        watchSettingMap[175] = 247;
        watchSettingMap[172] = 248;
        watchSettingMap[173] = 249;
        watchSettingMap[188] = 250;
        watchSettingMap[189] = 251;
        watchSettingMap[190] = 252;
        watchSettingMap[191] = 253;
        watchSettingMap[274] = 254;
        // Ordinals 274, 272, 273 and 271 receive labels 254, 255, 256 and 257 in that order, so
        // adjacent ordinals need not get adjacent labels.
        watchSettingMap[272] = 255;
        watchSettingMap[273] = 256;
        watchSettingMap[271] = 257;
        watchSettingMap[195] = 258;
        watchSettingMap[211] = 259;
        watchSettingMap[212] = 260;
        watchSettingMap[216] = 261;
        watchSettingMap[217] = 262;
        watchSettingMap[221] = 263;
        watchSettingMap[222] = 264;
        watchSettingMap[226] = 265;
        watchSettingMap[227] = 266;
        watchSettingMap[253] = 267;
        watchSettingMap[254] = 268;
        watchSettingMap[255] = 269;
        watchSettingMap[256] = 270;
        watchSettingMap[257] = 271;
        watchSettingMap[258] = 272;
        watchSettingMap[259] = 273;
        watchSettingMap[260] = 274;
        watchSettingMap[261] = 275;
        watchSettingMap[262] = 276;
        watchSettingMap[263] = 277;
        watchSettingMap[264] = 278;
        watchSettingMap[265] = 279;
        watchSettingMap[266] = 280;
        watchSettingMap[267] = 281;
        watchSettingMap[268] = 282;
        watchSettingMap[269] = 283;
        watchSettingMap[270] = 284;
        watchSettingMap[279] = 285;
        watchSettingMap[280] = 286;
        watchSettingMap[281] = 287;
        watchSettingMap[286] = 288;
        watchSettingMap[287] = 289;
        watchSettingMap[284] = 290;
        watchSettingMap[285] = 291;
        watchSettingMap[288] = 292;
        watchSettingMap[290] = 293;
        watchSettingMap[289] = 294;
        watchSettingMap[298] = 295;
        watchSettingMap[299] = 296;
        watchSettingMap[300] = 297;
        watchSettingMap[301] = 298;
        watchSettingMap[293] = 299;
        watchSettingMap[294] = 300;
        watchSettingMap[296] = 301;
        watchSettingMap[297] = 302;
        watchSettingMap[295] = 303;
        watchSettingMap[240] = 304;
        watchSettingMap[241] = 305;
        watchSettingMap[242] = 306;
        watchSettingMap[244] = 307;
        watchSettingMap[243] = 308;
        watchSettingMap[291] = 309;
        watchSettingMap[292] = 310;
        watchSettingMap[302] = 311;
        watchSettingMap[303] = 312;
        watchSettingMap[304] = 313;
        watchSettingMap[305] = 314;
        watchSettingMap[306] = 315;
        // This is the final write: ordinal 307 reads 316, the largest label across all eight
        // tables.
        watchSettingMap[307] = 316;
    }
}
