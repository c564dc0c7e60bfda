package com.belvefen.project.service;

/**
 * Stand-in for the project module's service.
 */
public interface IProjectService {

    /**
     * The project, or null when there is none with that id.
     */
    ProjectBean getData(String projectId);
}
