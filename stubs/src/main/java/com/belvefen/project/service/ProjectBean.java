package com.belvefen.project.service;

import lombok.Data;

/**
 * Stand-in for the project module's project: its id, name and manager, one row of table PROJECT.
 */
@Data
public class ProjectBean {

    private String projectId;
    private String projectName;
    private String projectManager;
}
