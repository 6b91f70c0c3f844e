/*
 * Runs one call: passes the held d's b and a_3 fields, plus null, to a.access$5300.
 */
package com.tencent.android.tpush.service.b;

class TaskRunnable
  implements Runnable
{
  final d task;

  TaskRunnable(d paramd)
  {
    this.task = paramd;
  }

  public void run()
  {
    com.tencent.android.tpush.service.b.a.access$5300(this.task.b, this.task.a_3, null);
  }
}
