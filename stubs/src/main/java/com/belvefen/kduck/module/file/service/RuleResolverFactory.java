package com.belvefen.kduck.module.file.service;

import com.belvefen.kduck.module.file.config.FileStorage;

import org.springframework.stereotype.Component;

/**
 * Stand-in for kduck's factory of file storages: makes the define's rule class with the define's config.
 */
@Component
public class RuleResolverFactory {

    public FileStorage getRuleResolver(String ruleClass, String config) {
        try {
            return (FileStorage) Class.forName(ruleClass).getConstructor(String.class).newInstance(config);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("无法创建文件存储：" + ruleClass, e);
        }
    }
}
