/*
 * Runs one payment operation off the UI thread through a PayOrderProcessor that holds a reference
 * back to this task. That lets the processor push status text into the optional progress dialog.
 * The dialog is shown before the work starts, and the processor's response goes to the callback
 * once it is done.
 */
package com.bramelio.plugin.core.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.bramelio.plugin.callback.listener.ResultCallback;
import com.bramelio.plugin.core.task.processor.PaymentProcessor;
import com.bramelio.plugin.response.PayResponse;

public final class PayAsyncTask
  extends AsyncTask
{
  private int stepType;
  private int operation;
  private ResultCallback callback = null;
  private ProgressDialog progressDialog = null;
  private PaymentProcessor processor = null;

  public PayAsyncTask(ResultCallback paramResultCallback, int paramInt, ProgressDialog paramProgressDialog){
    this.callback = paramResultCallback;
    this.stepType = 1;
    this.operation = paramInt;
    this.progressDialog = paramProgressDialog;
    this.processor = new PayOrderProcessor(this);
  }

  public final void publishMessage(String paramString){
    publishProgress(new String[] { paramString });
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject){
    // The params array must be a String[]. Index 0 holds the request string, and operation 2 also
    // reads index 1.
    return this.processor.execute(this.operation, (String[])paramArrayOfObject);
  }

  @Override
  protected final void onPostExecute(Object paramObject){
    PayResponse localPayResponse = (PayResponse)paramObject;
    super.onPostExecute(localPayResponse);
    // A response still carrying funCode 0 gets step 1 and the requested operation stamped in. One
    // whose funCode is already set keeps its values.
    if (localPayResponse.funCode == 0)
    {
      localPayResponse.serviceCode = this.stepType;
      localPayResponse.funCode = this.operation;
    }
    this.callback.onResult(localPayResponse);
  }

  @Override
  protected final void onPreExecute(){
    super.onPreExecute();
    if ((this.progressDialog != null) && (!this.progressDialog.isShowing()))
      this.progressDialog.show();
  }

  @Override
  protected final void onProgressUpdate(Object[] paramArrayOfObject){
    String[] arrayOfString = (String[])paramArrayOfObject;
    if (this.progressDialog != null)
      this.progressDialog.setMessage(arrayOfString[0]);
    super.onProgressUpdate(arrayOfString);
  }
}
