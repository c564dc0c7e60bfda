package com.belvefen.project.service;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the project module's service: the projects in table PROJECT.
 */
@Service
public class ProjectServiceImpl implements IProjectService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public ProjectBean getData(String projectId) {
        return jdbcTemplate.query("SELECT * FROM PROJECT WHERE PROJECT_ID = ?",
                new BeanPropertyRowMapper<>(ProjectBean.class), projectId).stream().findFirst().orElse(null);
    }
}
