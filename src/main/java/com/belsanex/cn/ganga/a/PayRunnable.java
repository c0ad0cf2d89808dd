/*
 * Runs a payment from a stored Context and PayInfo: on run, it passes the owner and context to
 * access$1300 and calls pay on the object that returns.
 */
package com.belsanex.cn.ganga.a;

import android.content.Context;

import com.belsanex.cn.ganga.base.PayInfo;

final class PayRunnable
  implements Runnable
{
  private final Context context;
  private b owner;
  private final PayInfo payInfo;

  PayRunnable(b owner, Context context, PayInfo payInfo)
  {
    this.owner = owner;
    this.context = context;
    this.payInfo = payInfo;
  }

  public final void run()
  {
    b.access$1300(this.owner, this.context).pay(this.context, this.payInfo);
  }
}
