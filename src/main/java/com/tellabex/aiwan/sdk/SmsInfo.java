/*
 * Holds four parallel 18-entry arrays (item name, description and two flags), all read with the
 * same index that SdkManager keeps in chargeSMSId. The game's item dialog uses that index for both
 * its title and its body.
 */
package com.tellabex.aiwan.sdk;

/**
 * The 18 items that the game sells, indexed by chargeSMSId.
 */
public class SmsInfo {

	/**
	 * Every array must keep this length and order: sendSms(1) must show SmsName[1] as the dialog
	 * title and SmsDISC[1] as its content.
	 */
	public static String[] SmsName = { "正版激活", "小金币包", "中金币包", "大金币包", "钻石礼包", "体力补满",
		"复活", "双倍金币", "新手礼包", "解锁角色", "解锁坐骑", "解锁宠物",
		"磁铁", "护盾", "冲刺", "超值礼包", "VIP", "跳关" };

	public static String[] SmsDISC = { "解锁全部关卡。", "获得1000金币。", "获得3000金币。", "获得8000金币。",
		"获得100钻石。", "补满体力。", "原地复活。", "永久双倍金币。", "金币和道具各一份。", "解锁新角色。",
		"解锁新坐骑。", "解锁新宠物。", "5个磁铁。", "5个护盾。", "5个冲刺。", "金币、钻石和道具。",
		"永久VIP特权。", "跳过当前关卡。" };

	/** true for an item bought once, whose activation flag is checked before billing */
	public static boolean[] SmsTIPS = { true, false, false, false, false, false,
		false, true, true, true, true, true,
		false, false, false, false, true, false };

	/** true where the game shows its own confirm dialog first */
	public static boolean[] isShowMyDialog = { true, true, true, true, true, true,
		false, true, true, true, true, true,
		true, true, true, true, true, false };
}
