/*
 * Copies three database files between a folder on external storage and the app's databases folder,
 * in either direction. copyDatabases pulls them into the app under names ending in "SD", and
 * placeDatabases writes them back out under the original names. Both methods do nothing unless
 * FragmentUtils.isExternalCardPresnet is set.
 */
package com.sytario.android.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class SdCardUtils
{
	public static void copyDatabases(Context c)
	{
		// The two arrays pair by index: "mtestsListnew.db" on the card maps to
		// "mtestsListnewSD.db" in the package folder.
		String[] sddbArr={"mtestsListnew.db","packagesList.db","testsManager.db"};
		String[] pkgdbArr={"mtestsListnewSD.db","packagesListSD.db","testsManagerSD.db"};
		
		if(FragmentUtils.isExternalCardPresnet)
		{
			File databaseFolder=new File("data/data/"+c.getPackageName()+"/databases");
			// mkdir also returns false when the folder already exists, so this result is only
			// logged.
			boolean b=databaseFolder.mkdir();
			
			if(b)
			{
				Log.d("FolderCreated :", "TRUE");
			}
			else
			{
				Log.d("FolderCreated :", "FALSE");
			}
			
			for(int i=0;i<sddbArr.length;i++)
			{
				File databaseFile=new File(FragmentUtils.getSdcardPath(c)+"/sdcard", sddbArr[i]);
				File destFile=new File(databaseFolder, pkgdbArr[i]);
				
				// A database missing from the card is skipped without a log entry.
				if(databaseFile.isFile())
				{
					try 
					{
						org.apache.commons.io.FileUtils.copyFile(databaseFile, destFile);
						Log.d("Sd Card Database", pkgdbArr[i]+" Copied Successfully into package folder.");
					} 
					catch (IOException e) 
					{
						e.printStackTrace();
					}
				}
			}
		}
	}

	public static void placeDatabases(Context c)
	{
		if(FragmentUtils.isExternalCardPresnet)
		{
			String[] sddbArr={"mtestsListnew.db","packagesList.db","testsManager.db"};
			String[] pkgdbArr={"mtestsListnewSD.db","packagesListSD.db","testsManagerSD.db"};
			
			for(int i=0;i<sddbArr.length;i++)
			{
				File databaseFile=new File("data/data/"+c.getPackageName()+"/databases", pkgdbArr[i]);
				File destFile=new File(FragmentUtils.getSdcardPath(c)+"/sdcard", sddbArr[i]);
				
				// There is no existence check here, so a missing package copy raises an
				// IOException that is printed, and the loop goes on to the next file.
				try 
				{
					org.apache.commons.io.FileUtils.copyFile(databaseFile, destFile);
					Log.d("Sd Card Database", sddbArr[i]+" Copied Successfully into sdcard folder.");
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
			}
		}
	}
}
