package com.belvefen.codingplatform;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * The start of the platform: joins its parts (com.belvefen) and the account service (com.kcloud).
 */
@SpringBootApplication(scanBasePackages = {"com.belvefen", "com.kcloud"})
public class CodingPlatformApplication {

    public static void main(String[] args) {
        SpringApplication.run(CodingPlatformApplication.class, args);
    }
}
