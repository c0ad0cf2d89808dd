// Stand-in for the channel SDK's payment data (a billing SDK, not rebuilt). Nothing reads its members.
package com.belsanex.cn.ganga.base;

public class PayInfo {
}
