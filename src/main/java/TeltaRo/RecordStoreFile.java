/*
 * Keeps one named MIDP record store: open creates it if absent, reset deletes it and reopens it
 * empty, and add and read work on the handle opened last. Every failure is swallowed: int methods
 * return 0 or -1, readText and readPrefix return an empty string, readBytes returns null.
 */
package TeltaRo;

import javax.microedition.rms.RecordStore;

public final class RecordStoreFile
{
	
	private String storeName;
	private RecordStore store=null;
		
	public RecordStoreFile(String name)
	{
	 this.storeName=name;
	}
	
	public final int open()
	{
	  try {
		store=RecordStore.openRecordStore(storeName, true);
		return 0;
	  } catch (Exception e){return -1;}
	}
	
	public final int close()
	{
	  try {
		store.closeRecordStore();
		return 0;
	  } catch (Exception e){return -1;}
	}
	
	private int delete()
	{
	  try{
		// Closing comes first because MIDP refuses to delete a store that is still open.
		store.closeRecordStore();
		RecordStore.deleteRecordStore(storeName);
		return 0;
	  } catch (Exception e){return -1;}
	}
	
	public final void reset()
	{
	  delete();
	  open();
	}

	public final int addRecord(byte[] data)
	{
	  try{
		store.addRecord(data, 0, data.length);
		return 0;
	  } catch (Exception e){return -1;}
	}

	public final String readText(int id)
	{
	  String txt="";
	  byte[] data=null;
	  
	  try {
	    data=store.getRecord(id);
	  } catch(Exception e){}
	  // Each byte is cast straight to a char, so 0x41 gives 'A' but negative bytes become chars
	  // above 0xFF.
	  if (data!=null)
		  for(int i=0;i<data.length;i++) 
			  txt=txt+(char)data[i];
	  return txt;
	}
	
	public final String readPrefix(int recNum, int size)
	{
	  String txt="";
	  byte[] data=null;
	  
	  try {
	    data=store.getRecord(recNum);
	  } catch(Exception e){}
	  if (data!=null)
	    for(int i=0;i<data.length;i++)
	    {
          // At most the first size bytes are kept, each byte cast to a char.
          if (i<size)
            txt=txt+(char)data[i];
	    }
	  return txt;
	}

	public final byte[] readBytes(int recNum)
	{
	  byte[] data=null;
	  try {
	    data=store.getRecord(recNum);
	  } catch(Exception e){}
	  return data;
	}	
	
}
