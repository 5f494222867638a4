/*
 * Builds a cache key by concatenating a request's URLs, its put body and query-style renderings of
 * its get, post and file maps.
 */
package com.ralsavik.cmlibrary;

import java.util.HashMap;
import java.util.Set;

public class CacheKeyGenerator 
{	
	public CacheKeyGenerator(){}
	
	public String createKeyUsingRequestData(RequestData requestDataObj)
	{		
		// Parts are joined with no separators, so a null putData appends the text "null".
		String getKeys				=	createKeyUsingNSDictionary(requestDataObj.getData);	
		String jsonOrXmlString		=	requestDataObj.putData;
		String filesOfPostKeys		=	createKeyUsingNSDictionary(requestDataObj.files);
		String postKeys				=	createKeyUsingNSDictionary(requestDataObj.postData);
		String cachingKey			=	requestDataObj.baseURL + requestDataObj.webServiceURL + getKeys + postKeys + jsonOrXmlString + filesOfPostKeys;
		return cachingKey;		
	}	
	
	public String createKeyUsingNSDictionary(HashMap<String, Object> dictionaryObj)
	{
		String key 		= "";
		int keyCounter = 0;
		// Null gives "", an empty map gives "?", and {a=1,b=2} gives "?a=1&b=2" in HashMap
		// iteration order; a null value throws NullPointerException.
		if(dictionaryObj != null)
		{
			key = "?";
			Set<String> keySet = dictionaryObj.keySet();
			for(String keyObj: keySet)
			{					
				if(keyCounter == 0)
				{
					key = key + keyObj + "=" + (dictionaryObj.get(keyObj).toString());
				}
				else
					key = key + "&" + keyObj + "=" + (dictionaryObj.get(keyObj).toString());
				keyCounter++;
			}
		}
		return key;
	}
}
