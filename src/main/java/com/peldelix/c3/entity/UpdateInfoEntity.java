package com.peldelix.c3.entity;

public class UpdateInfoEntity {

	public Body body;
	public String msg;
	public String success;

	public class Body {
//		appCode (string, optional): APP编码 ,  
//		appName (string, optional): APP名称 ,  
//		appSize (number, optional): 安装包大小 ,  
//		appVerCode (string, optional): 版本号 ,  
//		appVerName (string, optional): 版本名 ,  
//		appVerType (string, optional): 版本类型 ,  
//		createTime (string, optional): 创建时间 ,  
//		creator (string, optional): 创建人 ,  
//		downloadUrl (string, optional): 下载地址 ,  
//		id (string, optional): 主键 ,  
//		operationFlag (string, optional): 操作标识 ,  
//		operationTime (string, optional): 操作时间 ,  
//		operator (string, optional): 操作人 ,  
//		updateLog (string, optional): 更新日志 
		public String appCode;
		public String appName;
		public String appSize;
		public String appVerCode;
		public String appVerName;
		public String appVerType;
		public String createTime;
		public String creator;
		public String downloadUrl;
		public String id;
		public String operationFlag;
		public String operationTime;
		public String operator;
		public String updateLog;
		
	}
}
