/*
 * Builds a work breakdown spreadsheet for a project. It lists the project's uploaded files from
 * the origin group and keeps either all of them or only the requested ids. Each kept file is
 * opened through the storage resolved from its file definition and parsed into evaluations by
 * ScannerInput. WorkPackage writes those evaluations, with the project name and manager, into a
 * temporary .xls file. That file is stored in the project's result group and returned. Both group
 * names come from the project id, so exportWbs only finds uploads stored under the origin group
 * name.
 */
package com.belvefen.codingplatform.evaluate.service.impl;

import com.belvefen.codingplatform.evaluate.ScannerInput;
import com.belvefen.codingplatform.evaluate.base.Evaluation;
import com.belvefen.codingplatform.evaluate.base.WorkType;
import com.belvefen.codingplatform.evaluate.service.EvaluateWbsService;
import com.belvefen.codingplatform.evaluate.workpackage.WorkPackage;
import com.belvefen.kduck.module.file.config.FileStorage;
import com.belvefen.kduck.module.file.service.FileDefine;
import com.belvefen.kduck.module.file.service.FileDefineService;
import com.belvefen.kduck.module.file.service.FileEntity;
import com.belvefen.kduck.module.file.service.FileService;
import com.belvefen.kduck.module.file.service.RuleResolverFactory;
import com.belvefen.project.service.IProjectService;
import com.belvefen.project.service.ProjectBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class EvaluateWbsServiceImpl implements EvaluateWbsService{

	@Autowired
	private FileService fileService;
	@Autowired
	private FileDefineService fileDefineService;
	@Autowired
	private RuleResolverFactory ruleResolverFactory;
	@Autowired
	private IProjectService projectService;
	

	@Override
	public FileEntity exportWbs(String projectId, String[] fileIds,String prefix) {
		List<FileEntity> files = fileService.listFilesByGroupId(new String[]{getOriginFileGroup(projectId)}, null);
		// With no uploaded files the method returns null and writes no workbook.
		if(CollectionUtils.isEmpty(files)){
			return null;
		}
		List<ScannerInput> inputs = files.stream()
				.filter(file -> ArrayUtils.isEmpty(fileIds)||ArrayUtils.contains(fileIds, file.getFileId()))
				.map(file -> {
			// A stream is opened for every kept file before any parsing starts, and all of them
			// stay open until the finally block below.
			InputStream inputStream = getFile(file);
			ScannerInput scannerInput=new ScannerInput();
			// The base name is split on hyphens: the last part is the work type and the one before
			// it is the import type. For example "mod-A-B.xls" gives base "mod-A-B", parts [mod,
			// A, B], workType "B" and importType "A". A name with no hyphen yields one part, so
			// index -1 throws ArrayIndexOutOfBoundsException.
			String[] fileNameParts=FilenameUtils.getBaseName(file.getFileName()).split("-");
			String workType=fileNameParts[fileNameParts.length-1];
			String importType=fileNameParts[fileNameParts.length-2];
			scannerInput.setImportType(importType);
			scannerInput.setFileName(file.getFileName());
			scannerInput.setEvalTableStream(inputStream);
			scannerInput.setWorkType(WorkType.getWorkType(workType).getWorkTypeName());
			// A null prefix becomes an empty string.
			scannerInput.setModulePrefix(prefix==null?"":prefix);
			return scannerInput;
		}).collect(Collectors.toList());
		
		List<Evaluation> evaluationList=new ArrayList<>();
		try {
			for(ScannerInput input:inputs) {
				evaluationList.addAll(input.importTable());
			}
		}finally {
			// Every stream is closed whether parsing finished or threw, including streams of
			// inputs never reached.
			inputs.forEach(input -> IOUtils.closeQuietly(input.getEvalTableStream()));
		}
		
		WorkPackage workPackage=new WorkPackage();
		ProjectBean data = projectService.getData(projectId);
		workPackage.setProjectName(data.getProjectName());
		workPackage.setProjectManager(data.getProjectManager());
		String fileName=String.format("%s-工作分解表-%s.xls", workPackage.getProjectName(),System.currentTimeMillis());
		File file=null;
		try {
			// Each call gets its own new temporary directory, and the millisecond timestamp in the
			// name keeps names apart between calls.
			file=new File(Files.createTempDirectory("wbs").toFile(),fileName);
			workPackage.exportWorkPackage(evaluationList, file.getPath());
			// The size passed is file.length(), so the workbook must be fully written by
			// exportWorkPackage before this upload.
			return fileService.addFile(getWbsFileGroup(projectId), fileName, "admin","application/octet-stream", file.length(), new FileInputStream(file));
		}catch (Exception e) {
			// Any failure while writing or storing is rethrown as an unchecked exception with the
			// cause attached.
			throw new RuntimeException("导出工作分解表异常",e);	
		}finally {
			// The temporary workbook is deleted after either a successful upload or a failure.
			if(file!=null&&file.exists()) {
				file.delete();
			}
		}
	}
	
	@Override
	public String getOriginFileGroup(String projectId) {
		return String.format("wbs-origin-%s", projectId);
	}

	@Override
	public String getWbsFileGroup(String projectId) {
		return String.format("wbs-result-%s", projectId);
	}
	
	/**
	 * Looks up the file's definition, resolves its storage, and reads the stored content through
	 * that storage.
	 */
	private InputStream getFile(FileEntity file){
		String fileDefineId = file.getFileDefineId();
		FileDefine fileDefine = fileDefineService.getFileDefine(fileDefineId);
		
		FileStorage storage = getStorage(fileDefine);
		
		return storage.getFile(file);
	}
	
	private FileStorage getStorage(FileDefine fileDefine){
		// The storage is built by the rule resolver factory from the definition's rule class and
		// config.
		return ruleResolverFactory.getRuleResolver(fileDefine.getDefineRuleClass(), fileDefine.getFileDefineConfig());
	}
}
