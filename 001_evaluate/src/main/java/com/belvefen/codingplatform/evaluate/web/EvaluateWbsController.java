/*
 * Serves HTTP endpoints under /workbench/wbs for a project's evaluation files: a bundled template
 * zip download, uploading to and listing the project's origin file group, and downloading an
 * exported file. EvaluateWbsService turns a projectId into group ids and produces the export,
 * while FileService stores, lists and streams the bytes. Upload and list resolve the same origin
 * group, so a file uploaded for a projectId shows up when listing that projectId.
 */
package com.belvefen.codingplatform.evaluate.web;

import com.belvefen.codingplatform.evaluate.service.EvaluateWbsService;
import com.belvefen.codingplatform.evaluate.util.ExcelUtils;
import com.belvefen.kduck.auth.AuthUserInfo;
import com.belvefen.kduck.auth.AuthUserThreadLocal;
import com.belvefen.kduck.module.file.service.FileEntity;
import com.belvefen.kduck.module.file.service.FileService;
import com.belvefen.kduck.module.user.service.User;
import com.belvefen.kduck.web.json.JsonObject;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@Api(tags = "评估工具-工作分解表")
@RestController
@RequestMapping("/workbench/wbs")
public class EvaluateWbsController {

	@Autowired
	private EvaluateWbsService wbsService;
	@Autowired
	private FileService fileService;
	
	@ApiOperation("下载模版")
	@GetMapping("/downloadTemplates")
	public void downloadTemplates(HttpServletRequest request, HttpServletResponse response) throws IOException {
		//获取输入流，原始文件路径  
        try (InputStream  is = ExcelUtils.class.getResourceAsStream("/template/template.zip")) {
            //设置响应输出的头类型   
        	response.setHeader("content-disposition", "attachment;filename=" + URLEncoder.encode("template.zip", "UTF-8"));
            // Copies the classpath zip byte for byte into the response; try-with-resources closes
            // only the resource stream, and the response stream is left to the container.
            IOUtils.copy(is, response.getOutputStream());
        }
	}
	
	@ApiOperation("上传评估文件")
	@ApiImplicitParams({
		@ApiImplicitParam(name="projectId",value = "项目ID",type = "query"),
	    })
	@PostMapping("/uploadOriginFile")
	public JsonObject uploadFile(String projectId,@RequestPart MultipartFile multipartFiles) {
		// The uploader is read from the request thread's auth holder, and its user id is stored
		// with the file.
		AuthUserInfo authUserInfo = AuthUserThreadLocal.getAuthUserInfo();
		User user = authUserInfo.getUser();

		// The single part is wrapped in an array because addFile takes several files at once.
		FileEntity fileEntity = fileService.addFile(wbsService.getOriginFileGroup(projectId),
				user.getUserId(), new MultipartFile[] {multipartFiles}, false);
		
		return new JsonObject(fileEntity);
	}
	
	@ApiOperation("查询评估文件")
	@ApiImplicitParams({
		@ApiImplicitParam(name="projectId",value = "项目ID",type = "query"),
	})
	@GetMapping("/listOriginFiles")
	public JsonObject listOriginFiles(String projectId){
		List<FileEntity> files = fileService.listFilesByGroupId(new String[]{wbsService.getOriginFileGroup(projectId)}, null);
		return new JsonObject(files);
	}
	
	@ApiOperation("下载工作分解表")
	@ApiImplicitParams({
		@ApiImplicitParam(name="projectId",value = "项目ID",type = "query"),
		@ApiImplicitParam(name = "fileIds", value = "文件ID数组", type = "query",allowMultiple=true),
		@ApiImplicitParam(name = "prefix", value = "工作包前缀", type = "query")
	    })
	@GetMapping("/downloadWbs")
	public void downloadWbs(String projectId,@RequestParam(required = false) String[] fileIds,@RequestParam(required = false) String prefix, HttpServletRequest request, HttpServletResponse response) throws IOException{
		// fileIds and prefix are optional, so either may be passed on as null.
		FileEntity fileEntity = wbsService.exportWbs(projectId,fileIds, prefix);
		response.setContentType(fileEntity.getMimeType());
		// The name is URL-encoded as UTF-8 so non-ASCII names fit in the header; URLEncoder turns
		// spaces into '+'.
		response.setHeader("content-disposition", "attachment;filename=" + URLEncoder.encode(fileEntity.getFileName(), "UTF-8"));
		// Content-Length is set only for a known positive size, and intValue assumes the size fits
		// in an int.
		if(fileEntity.getFileSize()!=null&&fileEntity.getFileSize()>0){
			response.setContentLength(fileEntity.getFileSize().intValue());
		}
		// The body is streamed last, because headers must be set before any bytes are written.
		fileService.getOutputStream(fileEntity.getFileId(), response.getOutputStream());
	}
}
