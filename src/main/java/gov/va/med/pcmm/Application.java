/*
 * Starts the Spring Boot application, scanning components and JPA entities under gov.va.med, and
 * turns on method caching with a key generator that puts the called method's name in every cache
 * key.
 */
package gov.va.med.pcmm;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.cache.annotation.CachingConfigurer;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cache.interceptor.KeyGenerator;
import org.springframework.cache.interceptor.SimpleKey;
import org.springframework.cache.interceptor.SimpleKeyGenerator;

@SpringBootApplication(scanBasePackages = "gov.va.med")
@EntityScan("gov.va.med")
@EnableCaching
public class Application implements CachingConfigurer {

	public static void main(String[] args) {
		SpringApplication.run(Application.class, args);
	}

	// A DAO's methods share one cache, so the method name is part of the key.
	@Override
	public KeyGenerator keyGenerator() {
		// Two methods called with equal arguments, for example both given 5, get keys that differ
		// in the method name, so neither returns the other's cached result.
		return (target, method, params) -> new SimpleKey(method.getName(), SimpleKeyGenerator.generateKey(params));
	}
}
