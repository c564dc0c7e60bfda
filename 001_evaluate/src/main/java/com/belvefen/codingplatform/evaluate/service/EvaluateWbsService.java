/*
 * Declares the export and per-project file-group lookups the controller uses to store, list and
 * export evaluation files.
 */
package com.belvefen.codingplatform.evaluate.service;

import com.belvefen.kduck.module.file.service.FileEntity;

public interface EvaluateWbsService {

	FileEntity exportWbs(String projectId,String[] fileIds,String prefix);
	
	String getOriginFileGroup(String projectId);
	
	String getWbsFileGroup(String projectId);
}
