/*
 * Builds three static int tables that turn an enum constant's ordinal into a small positive case
 * number, one table each for ButtonAction, WatchSetting and ConfigSection. One static initializer
 * fills all three in turn. For each table it resets a shared counter, sizes the array to the
 * enum's constant count, then stores the counter values 1, 2, 3 and so on into chosen positions.
 * Positions never written keep Java's default 0, which differs from every assigned number, so a
 * reader can tell an unlisted constant from a listed one. Class initialization runs the block
 * once, before the first read of any field.
 */
package app.forecast;

import app.ui.enums.ConfigSection;
import app.ui.enums.ButtonAction;
import watchface.settings.WatchSetting;

// Switch lookup tables: enum ordinal -> case label
public final class EnumSwitchMap
{
  /**
   * Indexed by ButtonAction ordinal. Six positions receive the numbers 1 to 6. Position 1, and any
   * position from 7 up that the enum may have, hold 0.
   */
  public static final int[] buttonActionMap;
  /**
   * Indexed by WatchSetting ordinal. It receives 299 stores numbered 1 to 299, and its highest
   * written index is 309. WatchSetting must therefore have at least 310 constants. Because the
   * counter only rises, a position written twice would keep only the later number.
   */
  public static final int[] watchSettingMap;
  /**
   * Indexed by ConfigSection ordinal. It receives 24 stores numbered 1 to 24 at positions up to
   * 27, so ConfigSection needs at least 28 constants. Positions 0, 23, 24 and 26 are never written
   * and stay 0.
   */
  public static final int[] configSectionMap;
  static {
  	// A single counter serves all three tables and is set back to 0 before each new table, so
  	// every table numbers from 1. Without those resets, watchSettingMap would start at 7 and
  	// configSectionMap at 306.
  	int tmp = 0;
    // The length of values() gives one slot per ButtonAction constant, so every valid ordinal is a
    // valid index. Calling values() also forces the enum to initialize before the table is built.
    // Each call returns a fresh array, and only its length is used here.
    buttonActionMap = new int[ButtonAction.values().length];
    // The pre-increment writes the new counter value, so the first store puts 1 at position 2.
    // Only NoSuchFieldError is caught around each store. An index at or past the array length
    // raises ArrayIndexOutOfBoundsException, which escapes the block and fails class
    // initialization. After that failure, any later use of the class raises NoClassDefFoundError.
    try{ buttonActionMap[2] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ buttonActionMap[6] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ buttonActionMap[3] = ++ tmp; }catch(NoSuchFieldError ignore){}
    // Statement order, not index order, decides the numbers: position 0 gets 4 because it is the
    // fourth store. Reordering these lines changes which case number each constant maps to.
    try{ buttonActionMap[0] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ buttonActionMap[5] = ++ tmp; }catch(NoSuchFieldError ignore){}
    // This is the last ButtonAction store, so position 4 gets 6. The counter ends at 6, and
    // position 1 was never touched.
    try{ buttonActionMap[4] = ++ tmp; }catch(NoSuchFieldError ignore){}
    // Restarting the counter here makes the WatchSetting numbers begin at 1 instead of continuing
    // from 6.
    tmp = 0;
    // Sized from WatchSetting's own constant count, so this table's length is independent of the
    // ButtonAction table above it.
    watchSettingMap = new int[WatchSetting.values().length];
    // The stores follow one pattern: each statement's value equals its place in this run. The
    // first store writes 1 at position 114, the next writes 2 at position 6, and so on.
    try{ watchSettingMap[114] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[6] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[140] = ++ tmp; }catch(NoSuchFieldError ignore){}
    // As the fourth WatchSetting store, position 280 gets 4. Large and small ordinals are
    // interleaved freely, so nothing can be inferred about a number from its index.
    try{ watchSettingMap[280] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[297] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[143] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[255] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[49] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[123] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[292] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[282] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[96] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[251] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[72] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[36] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[131] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[26] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[174] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[226] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[216] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[58] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[129] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[154] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[139] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[223] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[20] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[113] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[51] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[134] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[260] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[272] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[153] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[115] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[31] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[106] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[107] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[21] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[42] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[230] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[200] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[81] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[291] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[142] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[208] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[232] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[34] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[173] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[7] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[217] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[133] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[246] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[269] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[210] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[118] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[148] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[37] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[28] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[124] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[164] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[307] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[214] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[35] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[172] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[30] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[215] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[288] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[206] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[262] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[39] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[219] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[166] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[186] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[224] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[12] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[163] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[305] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[159] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[60] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[229] = ++ tmp; }catch(NoSuchFieldError ignore){}
    // Position 309 is the highest index written in this table, and as the eightieth store it gets
    // 80. If WatchSetting had fewer than 310 constants, this store would throw
    // ArrayIndexOutOfBoundsException and the class would not initialize.
    try{ watchSettingMap[309] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[65] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[44] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[175] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[193] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[176] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[86] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[120] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[46] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[66] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[191] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[149] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[9] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[212] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[109] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[130] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[67] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[151] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[240] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[234] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[204] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[290] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[253] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[78] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[227] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[57] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[38] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[277] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[201] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[220] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[267] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[249] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[73] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[250] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[43] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[70] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[184] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[268] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[32] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[281] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[62] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[168] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[138] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[103] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[248] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[170] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[242] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[29] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[128] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[121] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[306] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[53] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[91] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[84] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[40] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[211] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[45] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[92] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[192] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[4] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[8] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[95] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[18] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[3] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[263] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[122] = ++ tmp; }catch(NoSuchFieldError ignore){}
    // Position 2 is written as the 146th store and gets 146. Low ordinals do not receive low
    // numbers.
    try{ watchSettingMap[2] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[80] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[104] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[54] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[289] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[68] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[178] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[89] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[10] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[141] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[278] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[225] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[17] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[283] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[203] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[160] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[241] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[254] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[199] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[136] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[301] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[22] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[127] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[169] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[274] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[273] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[247] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[304] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[23] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[181] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[276] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[279] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[97] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[119] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[189] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[11] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[231] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[111] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[116] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[190] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[245] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[198] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[179] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[265] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[33] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[213] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[196] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[98] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[144] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[16] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[303] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[271] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[165] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[162] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[15] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[152] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[150] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[228] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[259] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[61] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[218] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[161] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[69] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[71] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[252] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[64] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[1] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[209] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[221] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[180] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[233] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[243] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[270] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[147] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[74] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[146] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[167] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[88] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[13] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[99] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[110] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[55] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[14] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[177] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[137] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[156] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[202] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[244] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[183] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[101] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[75] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[19] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[52] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[87] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[59] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[112] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[145] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[258] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[188] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[83] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[157] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[264] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[197] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[77] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[182] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[222] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[195] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[63] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[47] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[93] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[27] = ++ tmp; }catch(NoSuchFieldError ignore){}
    // Position 0 is written late, as the 257th store, so it maps to 257 rather than 1.
    try{ watchSettingMap[0] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[24] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[302] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[25] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[102] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[132] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[275] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[85] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[207] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[94] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[266] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[135] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[56] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[125] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[5] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[261] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[158] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[100] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[79] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[76] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[205] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[187] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[50] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[194] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[117] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[171] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[108] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[105] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[256] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[185] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[126] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[41] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[155] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[82] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[308] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[90] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[48] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[257] = ++ tmp; }catch(NoSuchFieldError ignore){}
    // Positions 236 to 239 and 235 are written as a group but not in index order. Tracing them:
    // 236 gets 295, 238 gets 296, 237 gets 297, 239 gets 298 and 235 gets 299.
    try{ watchSettingMap[236] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[238] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[237] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ watchSettingMap[239] = ++ tmp; }catch(NoSuchFieldError ignore){}
    // This is the final WatchSetting store, leaving the counter at 299. That count is the largest
    // case number this table holds.
    try{ watchSettingMap[235] = ++ tmp; }catch(NoSuchFieldError ignore){}
    // Resetting again makes the ConfigSection numbers start at 1. Without the reset they would
    // continue from 300.
    tmp = 0;
    // ConfigSection's constant count sets this length. That count must be at least 28 for the
    // highest store, at position 27, to fit.
    configSectionMap = new int[ConfigSection.values().length];
    // Position 1 gets 1, while position 0 is never written and keeps 0. A ConfigSection constant
    // with ordinal 0 therefore reads as unlisted.
    try{ configSectionMap[1] = ++ tmp; }catch(NoSuchFieldError ignore){}
    // Position 5 is taken out of turn and gets 2. Positions 2, 3 and 4 then receive 3, 4 and 5 on
    // the following lines.
    try{ configSectionMap[5] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ configSectionMap[2] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ configSectionMap[3] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ configSectionMap[4] = ++ tmp; }catch(NoSuchFieldError ignore){}
    // From here through position 14, index and number match: position 6 gets 6 and position 14
    // gets 14. This holds only because the earlier out-of-turn store at position 5 still leaves
    // exactly five stores ahead of this one.
    try{ configSectionMap[6] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ configSectionMap[7] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ configSectionMap[8] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ configSectionMap[9] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ configSectionMap[10] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ configSectionMap[11] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ configSectionMap[12] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ configSectionMap[13] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ configSectionMap[14] = ++ tmp; }catch(NoSuchFieldError ignore){}
    // Position 17 is written before 15 and 16, so 17 gets 15, 15 gets 16 and 16 gets 17. The next
    // line, position 18, realigns index and number at 18.
    try{ configSectionMap[17] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ configSectionMap[15] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ configSectionMap[16] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ configSectionMap[18] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ configSectionMap[19] = ++ tmp; }catch(NoSuchFieldError ignore){}
    // Position 20 gets 20. Positions 18 to 22 keep index and number equal, ending with 22 at
    // position 22.
    try{ configSectionMap[20] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ configSectionMap[21] = ++ tmp; }catch(NoSuchFieldError ignore){}
    try{ configSectionMap[22] = ++ tmp; }catch(NoSuchFieldError ignore){}
    // Positions 23 and 24 are skipped, so position 25 gets 23 and the two skipped slots stay 0.
    try{ configSectionMap[25] = ++ tmp; }catch(NoSuchFieldError ignore){}
    // This is the last store: position 27 gets 24, and position 26 stays 0. The counter ends at
    // 24, the highest number in this table.
    try{ configSectionMap[27] = ++ tmp; }catch(NoSuchFieldError ignore){}
  }
}
