/*
 * Wraps a reflective method and its target for one later invocation; getMethod finds a method
 * declared directly on a class, returning null after printing any lookup error.
 */
package com.ralsavik.cmlibrary;

import java.lang.reflect.Method;

public class Callback {

	private Method    method;
	private Object    target;

	@Override
	protected void finalize() throws Throwable 
	{
		method = null;
		target = null;
		super.finalize();
	}

	public Callback (Object target, Method method) 
	{
		this.method = method;
		this.target = target;
	}

	public static Method getMethod(Class className, String methodName, Class... parameterTypes)
	{
		Method testMethod = null;
		try 
		{
			testMethod = className.getDeclaredMethod(methodName, parameterTypes);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return testMethod;
	}

	public void execute (Object... args) 
	{
		try 
		{
			method.invoke (target, args);
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		// Fields are cleared after the call, so a second execute fails inside the try and only
		// prints a stack trace; the invoked method's return value is discarded.
		method = null;
		target = null;
	}
}
