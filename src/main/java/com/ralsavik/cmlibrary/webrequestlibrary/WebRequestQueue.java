/*
 * Keeps pending ASIHttpRequest tasks in first-in, first-out order in one shared, lazily created
 * queue and starts them one at a time. addRequest dispatches only when nothing is marked running.
 * executionStarted stays true until dispatchRequest finds the queue empty, so later requests start
 * only when dispatchRequest is called again.
 */
package com.ralsavik.cmlibrary.webrequestlibrary;

import android.util.Log;

import com.ralsavik.cmlibrary.RequestData;

import java.util.LinkedList;
import java.util.Queue;

public class WebRequestQueue {
	
	private static WebRequestQueue instance;
	private Queue<ASIHttpRequest> requestQueue;
	private boolean executionStarted;
	
	public  static WebRequestQueue getSharedInstance(){
		if(instance == null){
			instance = new WebRequestQueue();
		}
	
		return instance;
	}
	public void addRequest(ASIHttpRequest request){
		requestQueue.add(request);
		if(!executionStarted)
			dispatchRequest();
	}
	
	private WebRequestQueue(){
		requestQueue = new LinkedList<ASIHttpRequest>();
	}
	
	/**
	 * An empty queue clears the flag, so the next addRequest starts its request at once.
	 */
	public void dispatchRequest(){
		executionStarted = true;
		Log.v("WebRequestQueue","Request Executed");
		ASIHttpRequest obj = requestQueue.poll();
		if(obj != null)
			obj.execute(new RequestData[0]);
		else
			executionStarted=false;
	}

}
