/*
 * Scans one slice of the gene tokens, looks each one up in the shared dictionary, and records in
 * its own map which genes carry each GO term, plus the term's text and class. The dictionary and
 * arrays are only read here, so the workers can share them while writing to separate maps.
 */
package getInteractions;

import java.util.HashMap;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class getInteraction implements Runnable {
	private JSONObject toWorkWith =null; 	
	private HashMap<String,String>myhashresult=null;
	private String []tarray=null;
	private String []goarray=null;
	private int    seqIndex = 0; 
	private int    threadNumber = 0; 
 
	public getInteraction(int seqIndex, JSONObject workOnMe,String[]myarray,int threadNumber,HashMap<String,String>result,String[]GOarray) {   
		toWorkWith = workOnMe;   
		tarray=myarray;
		this.seqIndex = seqIndex;  
		this.threadNumber = threadNumber;
		goarray=GOarray;
		myhashresult=result;
	}   

	public void analysisterm(String json,String genename) {
		int i=0;
		JSONArray jsonArray = null;
		JSONParser parser = new JSONParser();  
		try {
			// A parse failure only prints the trace and leaves jsonArray null, so the loop below
			// then throws NullPointerException and ends this worker.
			Object obj =  parser.parse(json);  
			jsonArray=(JSONArray) obj;
		}catch (Exception e) {
			e.printStackTrace();
		} 

		for(i=0;i<goarray.length;i++){
			// Example: "GO:0008150" becomes the key GO0008150 and the class key CLASS0008150.
			String ngoid=goarray[i].replace("GO:", "GO");
			String ngoid_c=ngoid.replace("GO","CLASS");
		
			for(Object object:jsonArray){
				JSONObject aJson=(JSONObject)object;
				if(aJson.containsKey(ngoid)){
	
					String got=aJson.get(ngoid).toString();
					// A matching object must also hold the "_C" key, or calling toString on null
					// throws.
					String myclass=aJson.get(ngoid+"_C").toString();
					// Suffixing the index i, as in GO0008150_4, supplies the underscore that
					// collectHASH uses to tell which keys hold gene lists to merge.
					String pgogene=ngoid+"_"+i;
					
					//write gene list	
					if(myhashresult.containsKey(pgogene)){
						myhashresult.put(pgogene, myhashresult.get(pgogene)+"!"+genename);
					}else{
						myhashresult.put(pgogene, genename);
					}
					//write GO term
					myhashresult.put(ngoid, got);
					//write GO class
					myhashresult.put(ngoid_c,myclass);


				}
			}
		}
	}
	@Override
	public void run() { 
	
		int i=0;
		// Example: 10 tokens over 3 threads gives the slices [0,3), [3,6) and [6,10). With fewer
		// tokens than threads, every slice except the last is empty.
		int tasknumber=tarray.length/threadNumber;
		// the last thread also takes the remainder
		int end=(seqIndex==threadNumber-1)?tarray.length:(seqIndex+1)*tasknumber;
		System.out.println("Thread "+seqIndex +" Calculate from "+ (seqIndex)*tasknumber+":"+end);
		for(i=(seqIndex)*tasknumber;i<end;i++){
			String key=tarray[i];
			if(toWorkWith.containsKey(key)){
				analysisterm(toWorkWith.get(key).toString(),key);
			}
		}
	}   

}
