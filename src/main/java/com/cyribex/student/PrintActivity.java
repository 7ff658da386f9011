/*
 * Lists the names of the files in the printFile folder under FindImage.getPath(), opens a tapped
 * file in another app through an ACTION_VIEW intent, and empties that folder from the header
 * button. onCreate builds strList once and hands that same ArrayList to PrintAdapter. The clear
 * handler later refills that same object and calls notifyDataSetChanged, so the adapter never has
 * to be replaced. getMIMEType supplies the type sent with the file URI, and onDestroy empties and
 * drops the list.
 */
package com.cyribex.student;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyribex.R;
import com.cyribex.utils.FindImage;
import com.cyribex.utils.MyStatic;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class PrintActivity extends Activity implements View.OnClickListener{

    ListView list;
    PrintAdapter adapter;
    /**
     * Shared with the adapter. It is null before onCreate assigns it and after onDestroy, which is
     * why the clear handler checks it.
     */
    ArrayList<String> strList=null;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.print);
		getWindow().setBackgroundDrawable(null);
		Button add = (Button) findViewById(R.id.add);
		add.setText("清除");
        add.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
        	  // Deletes the files first and then rereads the folder from disk, so the list shows
        	  // whatever is actually left.
        	  deleteDirectory(FindImage.getPath()+"printFile/");
        	  if(strList!=null){
        		  // Refilled in place rather than reassigned, because the adapter holds this exact
        		  // list object.
        		  strList.clear();
        		  strList.addAll(ListFilesInDirectory(FindImage.getPath()+"printFile/")); 
		          adapter.notifyDataSetChanged();
        	  }
          }
        });
		
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("打印文件");
		final Button back = (Button) findViewById(R.id.back);
		MyStatic.getMyStatic().btnAreal(60, back);
		back.setOnClickListener(new View.OnClickListener() {
		  public void onClick(View view) {
			    finish();
		   }
		});
		
		list=(ListView) findViewById(R.id.printlist);
		strList=ListFilesInDirectory(FindImage.getPath()+"printFile/");
		adapter = new PrintAdapter(PrintActivity.this, strList);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {               
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {				
		  try {
              Intent intent = new Intent(); 
              intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              intent.setAction(android.content.Intent.ACTION_VIEW);
              // getItemAtPosition returns the adapter's item, which is the bare file name, so it
              // is joined back onto the folder path.
              File f = new File(FindImage.getPath()+"printFile/"+list.getItemAtPosition(arg2));
              String type = getMIMEType(f);    
              // If startActivity throws, for example ActivityNotFoundException when no installed
              // app handles the type, the catch below shows a toast instead of crashing.
              intent.setDataAndType(Uri.fromFile(f), type);   
              startActivity(intent);   
          }catch (Exception e) {
        	  Toast.makeText(PrintActivity.this, "未找到能打开PDF的软件",Toast.LENGTH_LONG).show();
          }
		   }
        });
        
        TextView et=(TextView) findViewById(R.id.et);
        et.setText("    如无法打印您可以1.同步/协助到支持打印的移动设备上2.导出"+FindImage.getPath()+"printFile/目录下文件后打印");
	}	
	
	 @Override
	protected void onDestroy() {
		super.onDestroy();
			 if(strList!=null){
			 // removeAll on itself empties the list. Setting it to null afterwards makes the clear
			 // handler skip its refresh.
			 strList.removeAll(strList);
			 strList=null;	
			}
		}
	    
 @Override
    public void onClick(View v) {
    }  
	
 /**
  * Recurses into subfolders and deletes only plain files, so the folder tree itself stays in
  * place. A missing folder returns at once.
  */
 static void deleteDirectory(String filePath) {  
     File f = new File(filePath);
     File[] files = f.listFiles();  
     // listFiles() returns null when the directory does not exist
     if (files == null)
         return;
     for (final File file : files) {  
         if (file.isDirectory())  
         	deleteDirectory(file.toString());	
         else 
        	 file.delete();
     }
 } 
 
 /**
  * Only files directly inside filePath are added to the returned list. A missing folder gives an
  * empty list, not null.
  */
 ArrayList<String> ListFilesInDirectory(String filePath) { 
	 ArrayList<String> strList = new ArrayList<String>();
	 File f = new File(filePath);
     File[] files = f.listFiles();  
     if (files == null)
         return strList;
     for (final File file : files) {  
         if (file.isDirectory())  
         	ListFilesInDirectory(file.toString());	
         else 
        	strList.add(file.getName());	
     }
     
    // Reverses whatever order listFiles returned, e.g. [a.pdf, b.pdf] becomes [b.pdf, a.pdf].
    Collections.reverse(strList);
     return strList;
 } 

 private String getMIMEType(File f) {   
		String type="*/*";    
		String fName = f.getName();
		int dotIndex = fName.lastIndexOf(".");  
		if(dotIndex < 0){   
		return type;  
		}   
		 /* 获取文件的后缀名 */  
		String end=fName.substring(dotIndex,fName.length()).toLowerCase();   
		if("".equals(end))return type;
		if(end.equals(".pdf")) type="application/pdf";                      
		return type;  
 } 




}
