/*
 * Builds a GO term annotation table from three inputs: a colon-separated list of gene names, a
 * bang-separated list of GO ids, and a JSON dictionary mapping gene names to arrays of term
 * objects. main reads these into static fields and splits the gene list among getInteraction
 * workers, each filling its own map. Once every worker has finished, collectHASH merges the maps
 * and writeresult saves the merged JSON. The other static methods rely on fields that main sets,
 * so main must run first.
 */
package getInteractions;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public  class CrunchifyJSONReadFromFile {
	static JSONObject jsonObject = null;
	static int threadnumber=3;
	static String[] myarray = null;
	static String[] goarray = null;
	static StringBuffer []result=new StringBuffer[threadnumber];
	static String gotermfile="C://Users/user01/Desktop/WES/mygonetwork/data/goterm.txt";
	static String inputfile="C://Users/user01/Desktop/WES/mygonetwork/data/testtt";
	static String dicfile="C://Users/user01/Desktop/WES/mygonetwork/data/goterm_id_gene";
	static HashMap<Integer,String> pairhash=new HashMap<Integer,String>();
	static HashMap<String,String> []hashResult =null;
	static String outputfile="C://Users/user01/Desktop/WES/mygonetwork/data/goannoationFile";

	/**
	 * Reads the whole file with line breaks dropped, so text on adjacent lines is joined before
	 * splitting on ':'. Trailing empty tokens are discarded by split, and an empty file yields one
	 * empty token; an IOException is rethrown unchecked.
	 */
	static public String[] getPairs(String filename) {
		String linestring=null;
		try {File file = new File(filename);
		FileReader fileReader = new FileReader(file);
		BufferedReader bufferedReader = new BufferedReader(fileReader);
		StringBuffer stringBuffer = new StringBuffer();
		String line;
		while ((line = bufferedReader.readLine()) != null) {
			stringBuffer.append(line);
		}
		fileReader.close();
		linestring= stringBuffer.toString();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		String[]array=linestring.split(":");
		System.out.println("end of read file "+array.length);
		return array;
	}

	// reads the GO term file, terms are separated by "!"
	static public String[] getGoterms(String filename) {
		String linestring=null;
		try {File file = new File(filename);
		FileReader fileReader = new FileReader(file);
		BufferedReader bufferedReader = new BufferedReader(fileReader);
		StringBuffer stringBuffer = new StringBuffer();
		String line;
		while ((line = bufferedReader.readLine()) != null) {
			stringBuffer.append(line);
		}
		fileReader.close();
		linestring= stringBuffer.toString();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		// Reads the file the same way as getPairs; only the separator differs.
		String[]array=linestring.split("!");
		System.out.println("end of read file "+array.length);
		return array;
	}

	static public void main(final String[] args) {
		long startTime = System.currentTimeMillis();  
		System.out.println("start"+startTime);  
		// The four arguments are required in this order and replace the static defaults; fewer
		// than four throws ArrayIndexOutOfBoundsException.
		inputfile=args[0];
		gotermfile=args[1];
		dicfile=args[2];
		outputfile=args[3];
		myarray=getPairs(inputfile);
		goarray=getGoterms(gotermfile);
		System.out.println(myarray.length);
		long endtime = System.currentTimeMillis();  
		System.out.println("Construct protein protein pairs");
		System.out.println(endtime-startTime);


		JSONParser parser = new JSONParser();  
		startTime = System.currentTimeMillis();  

		// Each worker is given the map at its own index, so no two workers write to the same map.
		hashResult=new HashMap[threadnumber];
		for(int i=0;i<threadnumber;i++){
			result[i]=new StringBuffer();
		}
		for(int i=0;i<threadnumber;i++){
			hashResult[i]=new HashMap<String,String>();
		}

		int i=0;

		try {
			Object obj;
			FileReader dicreader=new FileReader(dicfile);
			obj = parser.parse(dicreader);
			dicreader.close();
			// The dictionary must be a JSON object; its keys are matched against the gene tokens,
			// and its values reach the workers as JSON array text.
			jsonObject = (JSONObject) obj; 
		} catch (Exception e) {
			throw new RuntimeException(e);
		} 
		endtime = System.currentTimeMillis();  
		// Only threadnumber tasks are submitted, so at most that many pool threads do any work.
		ExecutorService executor = Executors.newFixedThreadPool(15);//creating a pool of 15 threads  
		System.out.println("Generate Hash table");
		System.out.println(endtime - startTime);
		startTime = System.currentTimeMillis();  

		for (i = 0; i < threadnumber; i++) {  
			Runnable worker = new getInteraction(i,jsonObject, myarray, threadnumber,hashResult[i],goarray);   

			executor.execute(worker);//calling execute method of ExecutorService  
		}  
		executor.shutdown();  
		// shutdown lets the submitted tasks finish, and this loop spins until they have, so
		// collectHASH only sees completed maps.
		while (!executor.isTerminated()) {    }  
		endtime = System.currentTimeMillis(); 
		System.out.println("Running Time for query interactions");
		System.out.println(endtime - startTime);
		System.out.println("Finished all threads");
		writeresult(outputfile,collectHASH());
	}


	/**
	 * Term and class keys are copied, and a later thread's value replaces an earlier one. A gene
	 * list key (with "_") is joined with "!" to what tempHash already holds, else copied.
	 */
	public static String collectHASH() {
		//merge the per-thread hash tables and return them as a JSON array string
		JSONArray jsonArray=new JSONArray();
		// Example: if thread 0 holds GO0008150_4 = "A!B" and thread 1 holds "C" for the same key,
		// the merged value is "C!A!B", with the later thread's genes first.
		HashMap<String,String> tempHash=new HashMap<String,String>();
		int i=0;
		for(i=0;i<threadnumber;i++){
			for(String key:hashResult[i].keySet()){
				if(key.indexOf("_")>=0&&tempHash.containsKey(key)){
					tempHash.put(key, hashResult[i].get(key)+"!"+tempHash.get(key));
				}else{
					tempHash.put(key, hashResult[i].get(key));
				}
			}
		}
		// Each entry becomes a one-key object in HashMap iteration order, so the order of the
		// output array is unspecified.
		for(String key:tempHash.keySet()){
			JSONObject jobj=new JSONObject();
			jobj.put(key, tempHash.get(key));
			jsonArray.add(jobj);
		}
		return jsonArray.toJSONString();
	}


	public static void writeresult(String outputfile, String content) {

		File writename =new File(outputfile);

		// Any existing output is replaced; a write error stops the run.
		if (writename.exists()) 
			writename.delete(); // delete the old output file




		try {

			// If the delete failed, createNewFile returns false, but FileWriter truncates the
			// existing file anyway.
			writename.createNewFile(); // create the file
			BufferedWriter out = new BufferedWriter(new FileWriter(writename));
			//	write the content
			out.write(content);
			out.flush();
			out.close();
		}catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
